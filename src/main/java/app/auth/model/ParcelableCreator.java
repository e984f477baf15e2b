package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.g2_2;
import com.google.android.gms.internal.firebase_auth_api.h2_2;

import zd.c_2;

/** Creator shared by several parcelable classes; {@code type} selects which one is read or allocated. */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int type;

    public ParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                int end = c_2.r0(parcel);
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != '\u0001') {
                        c_2.k0(parcel, header);
                    } else {
                        field1 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new TokenCredential(field1);
            }
            case 1: {
                int end = c_2.r0(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            c_2.k0(parcel, header);
                        } else {
                            field2 = c_2.q(parcel, header);
                        }
                    } else {
                        field1 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new PairCredential(field1, field2);
            }
            case 2: {
                int end = c_2.r0(parcel);
                String credentialId = null;
                String name = null;
                String displayName = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                c_2.k0(parcel, header);
                            } else {
                                displayName = c_2.q(parcel, header);
                            }
                        } else {
                            name = c_2.q(parcel, header);
                        }
                    } else {
                        credentialId = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new CredentialEntry(credentialId, name, displayName);
            }
            case 3: {
                boolean field5 = false;
                int end = c_2.r0(parcel);
                String field1 = null;
                String field2 = null;
                String field4 = null;
                String field6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0004') {
                                if (c != '\u0005') {
                                    if (c != '\u0006') {
                                        c_2.k0(parcel, header);
                                    } else {
                                        field6 = c_2.q(parcel, header);
                                    }
                                } else {
                                    field5 = c_2.P(parcel, header);
                                }
                            } else {
                                field4 = c_2.q(parcel, header);
                            }
                        } else {
                            field2 = c_2.q(parcel, header);
                        }
                    } else {
                        field1 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new PhoneCredential(field1, field2, field4, field6, field5);
            }
            case 4: {
                int end = c_2.r0(parcel);
                long time = 0;
                String field4 = null;
                String field2 = null;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    c_2.k0(parcel, header);
                                } else {
                                    field4 = c_2.q(parcel, header);
                                }
                            } else {
                                time = c_2.W(parcel, header);
                            }
                        } else {
                            field2 = c_2.q(parcel, header);
                        }
                    } else {
                        field1 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new TimedCredential(field1, field2, field4, time);
            }
            case 5: {
                int end = c_2.r0(parcel);
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != '\u0001') {
                        c_2.k0(parcel, header);
                    } else {
                        field1 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new SingleValueCredential(field1);
            }
            case 6: {
                int end = c_2.r0(parcel);
                String field1 = null;
                String field2 = null;
                long time = 0;
                g2_2 credential = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    c_2.k0(parcel, header);
                                } else {
                                    credential = (g2_2) c_2.p(parcel, header, g2_2.CREATOR);
                                }
                            } else {
                                time = c_2.W(parcel, header);
                            }
                        } else {
                            field2 = c_2.q(parcel, header);
                        }
                    } else {
                        field1 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new SessionCredential(field1, field2, time, credential);
            }
            case 7: {
                int end = c_2.r0(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            c_2.k0(parcel, header);
                        } else {
                            field2 = c_2.q(parcel, header);
                        }
                    } else {
                        field1 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new EmailCredential(field1, field2);
            }
            case 8: {
                int end = c_2.r0(parcel);
                String field2 = null;
                boolean field4 = false;
                boolean field5 = false;
                String field3 = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != '\u0002') {
                        if (c != '\u0003') {
                            if (c != '\u0004') {
                                if (c != '\u0005') {
                                    c_2.k0(parcel, header);
                                } else {
                                    field5 = c_2.P(parcel, header);
                                }
                            } else {
                                field4 = c_2.P(parcel, header);
                            }
                        } else {
                            field3 = c_2.q(parcel, header);
                        }
                    } else {
                        field2 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new OtpCredential(field2, field4, field3, field5);
            }
            case 9: {
                int end = c_2.r0(parcel);
                String field1 = null;
                String field3 = null;
                String field4 = null;
                String field2 = null;
                boolean field5 = false;
                String field10 = null;
                boolean field7 = false;
                String field6 = null;
                String field8 = null;
                int field9 = 0;
                String field11 = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = c_2.q(parcel, header);
                            break;
                        case 2:
                            field2 = c_2.q(parcel, header);
                            break;
                        case 3:
                            field3 = c_2.q(parcel, header);
                            break;
                        case 4:
                            field4 = c_2.q(parcel, header);
                            break;
                        case 5:
                            field5 = c_2.P(parcel, header);
                            break;
                        case 6:
                            field6 = c_2.q(parcel, header);
                            break;
                        case 7:
                            field7 = c_2.P(parcel, header);
                            break;
                        case 8:
                            field8 = c_2.q(parcel, header);
                            break;
                        case 9:
                            field9 = c_2.V(parcel, header);
                            break;
                        case 10:
                            field10 = c_2.q(parcel, header);
                            break;
                        case 11:
                            field11 = c_2.q(parcel, header);
                            break;
                        default:
                            c_2.k0(parcel, header);
                    }
                }

                c_2.u(parcel, end);
                return new ProfileCredential(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11);
            }
            case 10: {
                int end = c_2.r0(parcel);
                while (parcel.dataPosition() < end) {
                    c_2.k0(parcel, parcel.readInt());
                }

                c_2.u(parcel, end);
                return new EmptyCredential();
            }
            case 11: {
                int end = c_2.r0(parcel);
                h2_2 webCredential = null;
                String signInCode = null;
                String providerId = null;
                String sessionId = null;
                String nonce = null;
                String redirectUrl = null;
                String tenantId = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            signInCode = c_2.q(parcel, header);
                            break;
                        case 2:
                            providerId = c_2.q(parcel, header);
                            break;
                        case 3:
                            sessionId = c_2.q(parcel, header);
                            break;
                        case 4:
                            webCredential = (h2_2) c_2.p(parcel, header, h2_2.CREATOR);
                            break;
                        case 5:
                            tenantId = c_2.q(parcel, header);
                            break;
                        case 6:
                            nonce = c_2.q(parcel, header);
                            break;
                        case 7:
                            redirectUrl = c_2.q(parcel, header);
                            break;
                        default:
                            c_2.k0(parcel, header);
                    }
                }

                c_2.u(parcel, end);
                return new WebSignInCredential(signInCode, providerId, sessionId, webCredential, tenantId, nonce, redirectUrl);
            }
            case 12: {
                int end = c_2.r0(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                boolean field5 = false;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    if (c != '\u0005') {
                                        c_2.k0(parcel, header);
                                    } else {
                                        field5 = c_2.P(parcel, header);
                                    }
                                } else {
                                    field4 = c_2.q(parcel, header);
                                }
                            } else {
                                field3 = c_2.q(parcel, header);
                            }
                        } else {
                            field2 = c_2.q(parcel, header);
                        }
                    } else {
                        field1 = c_2.q(parcel, header);
                    }
                }
                c_2.u(parcel, end);
                return new SocialCredential(field1, field2, field3, field4, field5);
            }
        }

        int end = c_2.r0(parcel);
        String field1 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != '\u0001') {
                c_2.k0(parcel, header);
            } else {
                field1 = c_2.q(parcel, header);
            }
        }

        c_2.u(parcel, end);
        return new TokenHolder(field1);
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new TokenCredential[size];
            case 1:
                return new PairCredential[size];
            case 2:
                return new CredentialEntry[size];
            case 3:
                return new PhoneCredential[size];
            case 4:
                return new TimedCredential[size];
            case 5:
                return new SingleValueCredential[size];
            case 6:
                return new SessionCredential[size];
            case 7:
                return new EmailCredential[size];
            case 8:
                return new OtpCredential[size];
            case 9:
                return new ProfileCredential[size];
            case 10:
                return new EmptyCredential[size];
            case 11:
                return new WebSignInCredential[size];
            case 12:
                return new SocialCredential[size];
        }

        return new TokenHolder[size];
    }
}
