package network;

import e.d_2;
import e.l;

/**
 * Callback form with onResponse/onFailure, passed where an e.d_2 is taken; it forwards to them.
 */
public abstract class ResponseCallback<T> implements d_2<T> {

    public abstract void onResponse(ApiResponse<T> response);

    public abstract void onFailure(Throwable t);

    @Override
    public final void a(l<T> response) {
        onResponse(new ApiResponse<>(response.a));
    }

    @Override
    public final void a(Throwable t) {
        onFailure(t);
    }
}
