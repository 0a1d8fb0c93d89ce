/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, and also hands out a Kotlin Random. The nested holder looks up the reflective
 * methods once, when first used. addSuppressed does nothing when no matching method was found.
 * Anything thrown during the call, including a failed null check, is rethrown unchecked.
 */
package app.errors;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class ThrowableSuppressor {

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public kotlin.random.Random defaultPlatformRandom() {
        return new kotlin.random.FallbackThreadLocalRandom();
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = SuppressedMethods.addSuppressedMethod;
            if (method != null) {
                // Exceptions raised inside addSuppressed arrive wrapped in
                // InvocationTargetException, which the catch rethrows without unwrapping.
                method.invoke(cause, exception);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw only satisfies the compiler and lets checked
            // exceptions pass without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    private static final class SuppressedMethods {
        /** @noinspection InstantiationOfUtilityClass*/
        public static final SuppressedMethods instance = new SuppressedMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method found;
            // getMethods lists public methods, inherited ones included, and both searches below
            // scan this same array.
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(methods);
            int len = methods.length;
            int n = 0;

            while (true) {
                if (n >= len) {
                    found = null;
                    break;
                }
                Method candidate = methods[n];
                if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = candidate.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                    // singleOrNull gives null unless there is exactly one parameter, so only an
                    // overload taking a single Throwable is accepted.
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        found = candidate;
                        break;
                    }
                }
                n++;
            }
            addSuppressedMethod = found;

            found = null;
            len = methods.length;
            for (n = 0; n < len; ++n) {
                Method candidate = methods[n];
                // Matched by name alone; the first hit wins, and the field stays null if there is
                // none.
                if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                    found = candidate;
                    break;
                }
            }

            getSuppressedMethod = found;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable theThrowable) throws T
    {
        // The cast to T is unchecked under erasure, so the throwable is thrown unchanged whether
        // it is checked or not.
        throw (T) theThrowable;
    }
}
