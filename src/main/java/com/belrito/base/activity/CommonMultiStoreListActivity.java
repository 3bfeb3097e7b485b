/*
 * Lists the application's stores in a RecyclerView through CommonMultiStoreListAdapter. onCreate
 * asks the config API for the stores asynchronously. It hands the answer to ThreadCallback as a
 * success flag and an Object array: the list on success, the exception on failure.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;

import java.util.List;
import java.util.Map;

import app.callbacks2.ThreadCallback;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.model.MultiStoreDto;

/** The application's stores (one per region); picking one closes with RESULT_OK (see the adapter). */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {

    public CommonMultiStoreListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_store_list);
        RecyclerView recyclerView = findViewById(R.id.storeRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonMultiStoreListAdapter(this);
        recyclerView.setAdapter(adapter);
        // One callback serves the API's success, its failure and a request that cannot be sent.
        ThreadCallback callback = new ThreadCallback(this);
        try {
            new ConfigEndpointsApi(BelritoApplication.instance.getApiClient()).getStoresAsync(new ApiCallback<List<MultiStoreDto>>() {
                @Override
                public void onSuccess(List<MultiStoreDto> stores, int statusCode, Map<String, List<String>> headers) {
                    // The list goes first in the array, where the callback reads the result.
                    callback.onResult(true, new Object[] {stores});
                }

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                    callback.onResult(false, new Object[] {e});
                }

                // Transfer progress is not shown, so both progress hooks do nothing.
                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            // An exception thrown before the request starts takes the same failure path as an API
            // error.
            callback.onResult(false, new Object[] {e});
        }
    }
}
