/*
 * Requests the category list through the shared service client and writes the outcome into the
 * activity's categories view. On success the text turns blue and shows the list size; on failure
 * it turns red and shows the failing URL. The Retrofit call is asynchronous with a callback, so
 * doInBackground only starts the request and returns null. This task is the last step of the chain
 * begun by ChannelByPositionTask and starts no further task.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.graphics.Color;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.Channel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoriesTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public CategoriesTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchCategories(params);
    }

    protected List<Channel> fetchCategories(Void... params){
        PoisonClient.INSTANCE.getPoisonService().getListCategories(new Callback<List<Category>>() {
            @Override
            public void success(List<Category> categories, Response response) {
                activity.listCategoriesView.setTextColor(Color.BLUE);
                activity.listCategoriesView.setText("-> categories.size() : " + categories.size());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                activity.listCategoriesView.setTextColor(Color.RED);
                activity.listCategoriesView.setText("listCat "+retrofitError.getUrl());
            }
        });
        return null;
    }
}
