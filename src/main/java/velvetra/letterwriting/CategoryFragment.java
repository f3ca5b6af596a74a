/*
 * Shows one level of the category tree. It reads a parent id and a notes-or-MCQ flag from its
 * arguments and builds the WHERE clause parent_id=<id>. It loads the matching category rows off
 * the UI thread, then binds them to a RecyclerView. A tapped row opens another MainActivity level
 * when it has child categories, and otherwise opens the notes or MCQ screen for that category,
 * passing its title and id along.
 */
package velvetra.letterwriting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

public class CategoryFragment extends Fragment implements CategoryListAdapter.OnCustomClick{

    private View view;
    private Activity activity;
    private DbHelper dbHelper;
    private ArrayList<CatBean> list = new ArrayList<>();
    /**
     * 0 selects the top-level categories and also marks this list as the top level in
     * onCustomItemClick.
     */
    private int catId=0;
    private String query;
    private boolean isTypeNotes;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_list, container, false);
        activity = getActivity();
        initDataFromArg();
        new DataFromDB().execute();
        return view;
    }

    // Reads the parent category id and the content type (notes or MCQ) from the fragment arguments
    private void initDataFromArg() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            catId=bundle.getInt(AppConstant.CAT_ID);
            // A missing flag counts as notes; with no arguments at all, isTypeNotes keeps its
            // false default.
            isTypeNotes = bundle.getBoolean(AppConstant.CATEGORY,true);
        }
        query = DbHelper.COLUMN_PARENT_ID + "=" + catId;
        dbHelper = AppApplication.getInstance().getDBObject();

    }

    private void setupList() {
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        CategoryListAdapter adapter = new CategoryListAdapter(list, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCustomItemClick(int position) {
        Intent intent;
        // At the top level the type comes from the cat_type resource array, indexed by row
        // position, where 0 means notes, so the array needs an entry for each top-level row.
        if(catId==0)isTypeNotes=(getResources().getIntArray(R.array.cat_type)[position]==0);
        if (dbHelper.isMoreCat(list.get(position).getId()) ) {
            intent = new Intent(activity, MainActivity.class);
            intent.putExtra(AppConstant.CATEGORY,isTypeNotes);
        }
        else {
            // Leaf example: tapping a notes category with id 7 opens DescActivity with the query
            // parent_id=7.
            intent = new Intent(activity, isTypeNotes ? DescActivity.class : MCQActivity.class);
            intent.putExtra(AppConstant.QUERY, DbHelper.COLUMN_PARENT_ID + "=" + list.get(position).getId());
        }
        intent.putExtra(AppConstant.TITLE, list.get(position).getTitle()).putExtra(AppConstant.CAT_ID, list.get(position).getId());
            activity.startActivity(intent);

    }

    // Loads the categories from the database off the main thread
    class DataFromDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.fetchHomeData(list, query,activity);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Without rows no adapter is set, and only an Error toast appears.
            if(list.size()>0)
                setupList();
            else
                Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
