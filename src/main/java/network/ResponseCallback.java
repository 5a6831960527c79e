package network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback form with onResponse/onFailure, passed where a Retrofit Callback is taken; it forwards to them.
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    public abstract void onResponse(ApiResponse<T> response);

    public abstract void onFailure(Throwable t);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        onResponse(new ApiResponse<>(response.body()));
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }
}
