/*
 * Requests the departments for AppProperty.buyerUserID in the background. On the UI thread it
 * stores them in AppProperty.departments before notifying the listener.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Department;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.network.model.DepartmentResponse;

import java.util.List;

public class LoadDepartments extends AsyncTask<Void, Void, List<Department>> {

    public interface OnDepartmentsLoaded {
        void onLoaded(List<Department> departments);
    }

    private final OnDepartmentsLoaded listener;

    public LoadDepartments(MainActivity activity, OnDepartmentsLoaded listener) {
        this.listener = listener;
    }

    @Override
    protected List<Department> doInBackground(Void... voids) {
        DepartmentResponse response = WebServices.fetch(WebServices.api().getDepartment(String.valueOf(AppProperty.buyerUserID)));
        return response == null ? null : response.getData();
    }

    @Override
    protected void onPostExecute(List<Department> departments) {
        // After a failed request the previously stored departments stay in place and are passed
        // on, so the listener receives the last known list.
        if (departments != null) {
            AppProperty.departments = departments;
        }
        listener.onLoaded(AppProperty.departments);
    }
}
