/*
 * Guard helpers that throw NullPointerException, IllegalArgumentException or IllegalStateException
 * when a reference is null or a condition is false. Otherwise the null checks return the reference
 * so they can be used inline. The template overloads build their message through format only when
 * the check fails, so a passing check does no string work.
 */
package android.support.test.espresso.contrib;

import android.support.annotation.Nullable;

final class Checks {
    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }

    public static void checkArgument(boolean expression, @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static void checkState(boolean expression, @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalStateException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    private static String format(String errorMessageTemplate, Object... errorMessageArgs) {
        // A null template becomes the literal text "null" rather than failing.
        String template = String.valueOf(errorMessageTemplate);
        // The initial capacity allows 16 characters per argument, so a 20-character template with
        // 2 arguments starts at 52; the builder still grows past this if needed.
        StringBuilder builder = new StringBuilder(template.length() + 16 * errorMessageArgs.length);
        int argIndex = 0;
        int templateStart = 0;
        // replace each %s placeholder with the next argument
        for (; argIndex < errorMessageArgs.length; argIndex++) {
            // Each search starts just past the previous placeholder, so placeholders are filled
            // left to right; template "a=%s b=%s" with args (1, 2) yields "a=1 b=2".
            int placeholderStart = template.indexOf("%s", templateStart);
            // When there are fewer placeholders than arguments, the loop stops with argIndex on
            // the first unused argument.
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(errorMessageArgs[argIndex]);
            templateStart = placeholderStart + 2;
        }
        // This appends the template text after the last filled placeholder; unmatched %s markers
        // stay as literal text.
        builder.append(template.substring(templateStart));
        // arguments without a placeholder are appended in square brackets
        if (argIndex < errorMessageArgs.length) {
            builder.append(" [");
            builder.append(errorMessageArgs[argIndex]);
            for (int restIndex = argIndex + 1; restIndex < errorMessageArgs.length; restIndex++) {
                builder.append(", ");
                builder.append(errorMessageArgs[restIndex]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
