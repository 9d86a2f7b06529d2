// Stand-in for com.google.android.agera.Result (Agera library): a value that is either there
// (succeeded) or absent.
package com.google.android.agera;

public final class Result<T> {
    private static final Result<Object> ABSENT = new Result<>(null);

    private final T value;

    private Result(T value) {
        this.value = value;
    }

    public static <T> Result<T> present(T value) {
        return new Result<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> absent() {
        return (Result<T>) ABSENT;
    }

    /**
     * Passes the value to the receiver only when there is one.
     */
    public Result<T> ifSucceededSendTo(Receiver<? super T> receiver) {
        if (value != null) {
            receiver.accept(value);
        }
        return this;
    }
}
