/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, so it can be registered where an
 * Observer is required. onChanged passes each value straight to the function and returns.
 * getFunctionDelegate exposes the function, so equality is decided by the wrapped function rather
 * than by the wrapper. equals and hashCode both defer to that function, which keeps them
 * consistent: two wrappers around the same function are equal and hash alike whatever their kind.
 */
package app.picturelist;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;


/**
 * Wraps a function object and forwards each value to its invoke method. kind is kept for equals
 * and hashCode callers only; every kind forwards the same way.
 */
public final class ForwardingObserver implements androidx.lifecycle.Observer, FunctionAdapter {
    /**
     * Must be non-null, because onChanged and hashCode call methods on it directly and the
     * constructor does not check it.
     */
    public final Function1 function;
    /**
     * Values 0 to 11 have named branches and any other value reaches default. No branch in the
     * four methods gives a kind-specific result.
     */
    public final int kind;

    public ForwardingObserver(final Function1 function, final int kind) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Returns the wrapped function for every kind. This is the value another wrapper compares
     * against in its own equals.
     */
    @Override
    public final kotlin.Function getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return (Function1) this.function;
            case 1:
                return (Function1) this.function;
            case 2:
                return (Function1) this.function;
            case 3:
                return (Function1) this.function;
            case 4:
                return (Function1) this.function;
            case 5:
                return (Function1) this.function;
            case 6:
                return (Function1) this.function;
            case 7:
                return (Function1) this.function;
            case 8:
                return (Function1) this.function;
            case 9:
                return (Function1) this.function;
            case 10:
                return (Function1) this.function;
            case 11:
                return (Function1) this.function;
            default:
                return (Function1) this.function;
        }
    }

    /**
     * The value, including null, goes to the function unchanged. The result of invoke is
     * discarded, and anything the function throws propagates to whoever called onChanged.
     */
    @Override
    public final void onChanged(final Object object) {
        switch (this.kind) {
            case 0: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 1: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 2: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 3: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 4: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 5: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 6: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 7: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 8: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 9: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 10: {
                ((Function1) this.function).invoke(object);
                return;
            }
            case 11: {
                ((Function1) this.function).invoke(object);
                return;
            }
            default: {
                ((Function1) this.function).invoke(object);
                return;
            }
        }
    }

    /**
     * Equal only to an object that is both an Observer and a FunctionAdapter whose delegate equals
     * this function; kind is not compared. For example, wrappers of kinds 0 and 5 around the same
     * function are equal, while a plain Observer or null gives false. The check calls equals on
     * this wrapper's function with the other object's delegate as the argument.
     */
    @Override
    public final boolean equals(final Object object) {
        switch (this.kind) {
            case 0: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 1: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 2: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 3: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 4: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 5: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 6: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 7: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 8: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 9: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 10: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            case 11: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
            default: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.Observer && object instanceof FunctionAdapter) {
                    equals = ((Function1) this.function).equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return equals;
            }
        }
    }

    /**
     * Returns the function's own hash. This matches equals, which also looks only at the function,
     * so two equal wrappers always hash alike.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return ((Function1) this.function).hashCode();
            case 1:
                return ((Function1) this.function).hashCode();
            case 2:
                return ((Function1) this.function).hashCode();
            case 3:
                return ((Function1) this.function).hashCode();
            case 4:
                return ((Function1) this.function).hashCode();
            case 5:
                return ((Function1) this.function).hashCode();
            case 6:
                return ((Function1) this.function).hashCode();
            case 7:
                return ((Function1) this.function).hashCode();
            case 8:
                return ((Function1) this.function).hashCode();
            case 9:
                return ((Function1) this.function).hashCode();
            case 10:
                return ((Function1) this.function).hashCode();
            case 11:
                return ((Function1) this.function).hashCode();
            default:
                return ((Function1) this.function).hashCode();
        }
    }
}
