package network;

/**
 * A response handed to ResponseCallback; body is the parsed response model.
 */
public final class ApiResponse<T> {

    public final T body;

    public ApiResponse(T body) {
        this.body = body;
    }
}
