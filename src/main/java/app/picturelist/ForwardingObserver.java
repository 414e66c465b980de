package app.picturelist;

import kotlin.jvm.internal.Lambda;

import app.pdf.task.EditCallback;

/**
 * Wraps a function object and forwards each value to its i method. kind only selects the cast: 1
 * is StateObserverLambda, 7 is EditCallback, and every other kind is ObserverLambda.
 */
public final class ForwardingObserver implements androidx.lifecycle.F_2, w5.e_2 {
    public final Lambda function;
    public final int kind;

    /**
     * kind must match the real type of function, or the first cast in any method throws
     * ClassCastException.
     */
    public ForwardingObserver(final Lambda function, final int kind) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Returns the wrapped function. equals and hashCode rely on this value, so wrappers around the
     * same function are interchangeable.
     */
    @Override
    public final v5.l_2 a() {
        switch (this.kind) {
            case 0:
                return (ObserverLambda) this.function;
            case 1:
                return (StateObserverLambda) this.function;
            case 2:
                return (ObserverLambda) this.function;
            case 3:
                return (ObserverLambda) this.function;
            case 4:
                return (ObserverLambda) this.function;
            case 5:
                return (ObserverLambda) this.function;
            case 6:
                return (ObserverLambda) this.function;
            case 7:
                return (EditCallback) this.function;
            case 8:
                return (ObserverLambda) this.function;
            case 9:
                return (ObserverLambda) this.function;
            case 10:
                return (ObserverLambda) this.function;
            case 11:
                return (ObserverLambda) this.function;
            default:
                return (ObserverLambda) this.function;
        }
    }

    @Override
    public final void b(final Object object) {
        switch (this.kind) {
            case 0: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 1: {
                ((StateObserverLambda) this.function).i(object);
                return;
            }
            case 2: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 3: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 4: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 5: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 6: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 7: {
                ((EditCallback) this.function).i(object);
                return;
            }
            case 8: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 9: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 10: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            case 11: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
            default: {
                ((ObserverLambda) this.function).i(object);
                return;
            }
        }
    }

    /**
     * Only objects that implement both interfaces can be equal. They are equal when their a()
     * equals this function, and kind is never compared, so wrappers of different kinds around one
     * function count as equal.
     */
    @Override
    public final boolean equals(final Object object) {
        switch (this.kind) {
            case 0: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 1: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((StateObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 2: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 3: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 4: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 5: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 6: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 7: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((EditCallback) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 8: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 9: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 10: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            case 11: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
            default: {
                boolean equals = false;
                if (object instanceof androidx.lifecycle.F_2 && object instanceof w5.e_2) {
                    equals = ((ObserverLambda) this.function).equals(((w5.e_2) object).a());
                }
                return equals;
            }
        }
    }

    /**
     * The hash is the wrapped function's hash, which matches equals: wrappers that compare equal
     * return the same value.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return ((ObserverLambda) this.function).hashCode();
            case 1:
                return ((StateObserverLambda) this.function).hashCode();
            case 2:
                return ((ObserverLambda) this.function).hashCode();
            case 3:
                return ((ObserverLambda) this.function).hashCode();
            case 4:
                return ((ObserverLambda) this.function).hashCode();
            case 5:
                return ((ObserverLambda) this.function).hashCode();
            case 6:
                return ((ObserverLambda) this.function).hashCode();
            case 7:
                return ((EditCallback) this.function).hashCode();
            case 8:
                return ((ObserverLambda) this.function).hashCode();
            case 9:
                return ((ObserverLambda) this.function).hashCode();
            case 10:
                return ((ObserverLambda) this.function).hashCode();
            case 11:
                return ((ObserverLambda) this.function).hashCode();
            default:
                return ((ObserverLambda) this.function).hashCode();
        }
    }
}
