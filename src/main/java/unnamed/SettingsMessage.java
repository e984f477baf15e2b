/*
 * A lite protocol-buffer-style message that holds settings: a presence bit field, a timestamp, a
 * name, a byte chunk, several flags, two nested messages and two lists. One shared default
 * instance is built in a static initializer and registered with LiteMessage. That instance then
 * serves as the prototype for builders, for parsing and for the objects handed out by
 * dynamicMethod.
 */
package unnamed;

import java.io.FileInputStream;
import java.util.List;

public final class SettingsMessage extends LiteMessage {
    /**
     * Presence bits: hasBinary reads bit 1, setTimestamp sets bit 8 and hasFlag1 reads bit 0x10.
     */
    private int bitField;
    private long timestamp;
    private String name = "";
    private ByteChunk bytes = ByteChunk.EMPTY;
    private boolean enabled;
    private boolean pending;
    private SettingsOptions options;
    private NodeMessage subMessage;
    private boolean active;
    private boolean toggled;
    private MessageList stringList = ArrayMessageList.EMPTY;
    /**
     * Starts out as the very same object as stringList, so both getters return one empty list
     * until something else is assigned.
     */
    private MessageList internalList = stringList;
    private IntListView mapField = PackedIntList.EMPTY;
    private static final ListConverter fieldSchema = new TaggedConverter((byte) 16);
    private static final SettingsMessage defaultInstance = new SettingsMessage();

    static {
        // Static initializers run in textual order, so defaultInstance already exists when it is
        // registered here.
        LiteMessage.registerDefault(SettingsMessage.class, defaultInstance);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) defaultInstance.createBuilder();
    }

    public static SettingsMessage parseFrom(FileInputStream data, Extensions extra) throws ProtoParseException {
        // The partial parse skips the initialization check, and ensureInitialized applies it
        // afterwards before the result is cast and returned.
        LiteMessage result = LiteMessage.parsePartialFrom(defaultInstance, InputSource.fromStream(data), extra);
        LiteMessage.ensureInitialized(result);
        return (SettingsMessage) result;
    }

    public static SettingsMessage getDefaultInstance() {
        return defaultInstance;
    }

    public final ConvertedList createMessageInfo() {
        return new ConvertedList(mapField, fieldSchema);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Requests are offset by one, so method 3 yields schema info, 4 a fresh message, 5 a
        // builder, 6 the default instance and 7 a parser; any other value returns null.
        switch (method - 1) {
            case 2:
                Object[] objects = {"", "", "", "", "", "", "", "", FieldVerifier.INSTANCE, "", "", "", "", ""};
                return new SchemaInfo(defaultInstance, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                return LiteMessage.createParser(SettingsMessage.class);
            default:
                return null;
        }
    }

    public final ByteChunk getBytes() {
        return this.bytes;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasBinary() {
        return (bitField & 1) != 0;
    }

    public final String getName() {
        return this.name;
    }

    public final void setTimestamp(long timestamp) {
        this.bitField |= 8;
        this.timestamp = timestamp;
    }

    public final boolean hasFlag1() {
        return (bitField & 0x10) != 0;
    }

    public final NodeMessage getNode() {
        NodeMessage result = this.subMessage;
        // An unset sub-message falls back to NodeMessage's default instance, so callers never get
        // null from this getter.
        if (result == null) {
            return NodeMessage.getDefaultInstance();
        } else {
            return result;
        }
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isToggle() {
        return this.toggled;
    }

    public final SettingsOptions getSettings() {
        SettingsOptions result = this.options;
        if (result == null) {
            return SettingsOptions.getDefaultInstance();
        } else {
            return result;
        }
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final MessageList getStringList() {
        return this.stringList;
    }

    public final List getInternalList() {
        return this.internalList;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
