/*
 * Script syntax node for a call of the form target.name(...). invoke first evaluates the call's
 * argument expressions into values. It then picks a dispatch path. A NameNode target with one
 * reserved name resolves the call in the enclosing function scope. A ChainableBuilder target or an
 * EvalContext target handles the call itself. Any other target goes through Java reflection, and
 * if no method is found the call falls back to the context's function table. The optional args
 * array holds type expressions that fix the reflective signature.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import common.FunctionScope;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public final class CallExpression extends CallNode
{
    /**
     * Each expression evaluates to a Class. When present, they fix the parameter types for the
     * reflective lookup. The field stays null when the constructor gets a null list.
     */
    public Expression[] args;
    public final Expression target;

    public CallExpression( Expression expression, String name, ArrayList arraylist, ArrayList arraylist1 )
    {
        // The second list goes to the superclass together with the name. invoke reads the
        // evaluated arguments from the inherited arguments field, not from args.
        super( name, arraylist1 );
        target = expression;
        if( arraylist != null )
        {
            args = new Expression[arraylist.size()];
            arraylist.toArray( args );
        }
    }

    /**
     * Evaluates the expressions in order and casts each value to Class, so a non-Class value
     * throws ClassCastException. An empty array yields an empty list.
     */
    public static ArrayList argTypes( Expression aexpression[], Record record, EvalContext evalcontext )
    {
        ArrayList arraylist = new ArrayList();
        for( int i = 0; i < aexpression.length; i++ )
        {
            arraylist.add( (Class)aexpression[i].evaluate( record, evalcontext ).value );
        }

        return arraylist;
    }

    @Override
    public final EvalResult invoke( Record record, EvalContext evalcontext )
    {
        ArrayList arraylist = new ArrayList();
        Expression aexpression[] = arguments;
        for( int i = 0; i < aexpression.length; i++ )
        {
            arraylist.add( aexpression[i].evaluate( record, evalcontext ).value );
        }

        Expression expression = target;
        // This target is not evaluated. The name is looked up in the parent of the current scope,
        // which is cast to FunctionScope.
        if( expression instanceof NameNode && ((NameNode)expression).name.equals( StringFog.decrypt( "", "" ) ) )
        {
            EvalResult evalresult = ((FunctionScope)evalcontext.scope.parent).lookup( name ).invoke( record, evalcontext, arraylist );
            evalresult.latePassCount = false;
            return evalresult;
        }
        Object obj = target.evaluate( record, evalcontext ).value;
        // A builder target receives the name, the evaluated values, the caller's this-object and
        // the record.
        if( obj instanceof ChainableBuilder )
        {
            return new EvalResult( ((ChainableBuilder)obj).call( evalcontext, name, arraylist, evalcontext.thisObject, record ) );
        }
        if( obj instanceof EvalContext )
        {
            // The target context is locked so that its scope lookup and invoke do not interleave
            // with other users of the same context. The call runs against that context's own
            // record, not the caller's. A null name skips the lookup.
            synchronized( obj )
            {
                EvalContext evalcontext1 = (EvalContext)obj;
                String s = name;
                ExpressionNode expressionnode;
                if( s != null )
                {
                    expressionnode = evalcontext1.scope.lookup( s );
                } else
                {
                    expressionnode = null;
                }
                if( expressionnode != null )
                {
                    EvalResult evalresult1 = expressionnode.invoke( evalcontext1.record, evalcontext1, arraylist );
                    evalresult1.latePassCount = false;
                    return evalresult1;
                }
                ObjectDeclarationContext.reportError( evalcontext.getSource(), StringFog.decrypt( "", "" ) + name, new NoSuchMethodException(), null );
            }
        }
        try
        {
            Method method;
            if( args != null )
            {
                // With explicit types, the method is matched on the declared classes. Otherwise it
                // is matched on the runtime values already evaluated.
                ArrayList arraylist1 = argTypes( args, record, evalcontext );
                method = ReflectUtils.findMethod( obj, name, arraylist1 );
            } else
            {
                method = ReflectUtils.findMethodForArgs( obj, name, arraylist );
            }
            if( method == null )
            {
                // No Java method matched, so the target becomes the first argument of a
                // function-table call. For example, obj.foo(1, 2) becomes foo(obj, 1, 2).
                arraylist.add( 0, obj );
                return new EvalResult( evalcontext.functions.call( evalcontext, name, arraylist, evalcontext.thisObject, record ) );
            }
            return new EvalResult( method.invoke( obj, arraylist.toArray() ) );
        }
        catch( IllegalAccessException illegalaccessexception )
        {
            ObjectDeclarationContext.reportError( evalcontext.getSource(), StringFog.decrypt( "", "" ) + this, illegalaccessexception, null );
        }
        catch( IllegalArgumentException illegalargumentexception )
        {
            ObjectDeclarationContext.reportError( evalcontext.getSource(), StringFog.decrypt( "", "" ) + this, illegalargumentexception, null );
        }
        catch( Exception exception )
        {
            // Any other exception, including InvocationTargetException thrown by the invoked
            // method, is rethrown unchecked.
            throw new RuntimeException( exception );
        }
        // This point is reached only after an access error or an argument error has been reported.
        return null;
    }

    @Override
    public final String describe( Object aobj[] )
    {
        // The text is built as target, separator, name, then the joined type expressions when args
        // is present, then the joined values supplied by the caller.
        StringBuilder stringbuilder = new StringBuilder().append( target ).append( StringFog.decrypt( "", "" ) ).append( name );
        String s;
        if( args != null )
        {
            s = DebugLog.build( "", "", new StringBuilder().append( StringFog.decrypt( "", "" ) ).append( Expression.join( args ) ) );
        } else
        {
            s = "";
        }
        return DebugLog.build( "", "", stringbuilder.append( s ).append( StringFog.decrypt( "", "" ) ).append( Expression.join( aobj ) ) );
    }

    @Override
    public final boolean equals( Object obj )
    {
        // Two calls are equal when their classes match, their superclass state is equal, their
        // targets are equal or both null, and their args arrays are equal element by element or
        // both null.
        if( this == obj )
        {
            return true;
        }
        if( obj == null || getClass() != obj.getClass() )
        {
            return false;
        }
        if( !super.equals(obj) )
        {
            return false;
        }
        CallExpression callexpression = (CallExpression)obj;
        Expression expression = target;
        Expression expression1 = callexpression.target;
        if( expression != null ? !expression.equals(expression1) : expression1 != null )
        {
            return false;
        }
        if( args != null )
        {
            return Arrays.equals( args, callexpression.args );
        } else
        {
            return callexpression.args == null;
        }
    }

    @Override
    public final int hashCode()
    {
        int j = super.hashCode();
        Expression expression = target;
        int i;
        if( expression != null )
        {
            i = expression.hashCode();
        } else
        {
            i = 0;
        }
        // The hash is (super*31 + targetHash)*31 + argsHash, with a null target or null args
        // counted as 0. For example, super 1, target 2 and args 3 give (31+2)*31+3 = 1026.
        i = (j * 31 + i) * 31;
        if( args != null )
        {
            j = Arrays.hashCode( args );
        } else
        {
            j = 0;
        }
        return j + i;
    }

    @Override
    public final String toString()
    {
        return describe(arguments);
    }
}
