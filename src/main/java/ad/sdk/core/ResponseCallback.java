/*
 * A single-method callback that receives the outcome of a network request as a NetworkResult.
 */
package ad.sdk.core;

public interface ResponseCallback {

    void onResponse(NetworkResult result);

}
