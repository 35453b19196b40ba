/*
 * Shows a list of trivia sets handed over by the launching Intent and opens the quiz for whichever
 * set is tapped. onCreate installs the toolbar and calls init, which styles the action bar,
 * applies the app font and then calls getTriviaList. getTriviaList reads a serialized
 * CommonResponse from the "trivia_response" extra, parses its message string as a JSON array of
 * QuestionsResponse with Gson and hands the list to setTriviaAdapter. The adapter's click callback
 * either starts MCQActivity with the tapped set's questions and trivia id, or shows a short
 * message when the set has none.
 */
package com.pellaro.digitalcatalogue.mcq;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.mcq.model.QuestionsResponse;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.listner.RecyclerListner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TriviaActivity extends AppCompatActivity {

    private final WebServices wsObj = new WebServices();
    private Toolbar mToolBar;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trivia);
        mToolBar = findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar; otherwise mActionBar would be
        // null and init would skip all the toolbar styling.
        setSupportActionBar(mToolBar);
        mActionBar = getSupportActionBar();
        init();

    }

    private void init() {

        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.mcq));
            mToolBar.setTitle(getString(R.string.mcq));
            mToolBar.setTitleTextColor(ContextCompat.getColor(this, R.color.actionbar_text));
            mActionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // SRC_ATOP keeps the arrow's shape but paints it in the action bar text colour, so the
            // up arrow matches the title colour set just above.
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.actionbar_text), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        // The typeface is loaded from the asset path in AppProperty.fontStyle and passed to
        // setFont together with the root layout of this screen.
        Typeface typeface = Typeface.createFromAsset(getAssets(), AppProperty.fontStyle);
        ViewGroup parent_container = findViewById(R.id.parent);
        wsObj.setFont(parent_container, typeface);
        getTriviaList();

    }


    public void getTriviaList() {
        CommonResponse response = null;
        Intent intent = getIntent();
        if (intent.hasExtra("trivia_response")) {
            response = (CommonResponse) intent.getSerializableExtra("trivia_response");

        }
        String triviaJson = response.getMessage();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full List<QuestionsResponse> type, which
        // erasure would drop, so Gson builds QuestionsResponse elements instead of generic maps.
        Type type = new TypeToken<List<QuestionsResponse>>() {
        }.getType();
        List<QuestionsResponse> triviaResponseList = gson.fromJson(triviaJson, type);
        // Gson creates an ArrayList when the target type is a List, which is what this raw cast
        // relies on.
        setTriviaAdapter((ArrayList) triviaResponseList);
    }

    private void setTriviaAdapter(final ArrayList<QuestionsResponse> list) {
        RecyclerView recyclerView = findViewById(R.id.trivia_recycler);

        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // The callback reads from the same list the adapter displays, so the reported position
        // indexes the tapped set directly.
        final TriviaAdapter mAdapter = new TriviaAdapter(getApplicationContext(), list, new RecyclerListner() {
            @Override
            public void OnClickItem(View view, int position) {

                // The quiz opens only when the set has at least one question; a null or empty
                // question list shows the message instead.
                if (list.get(position).getQuestions() != null
                        && list.get(position).getQuestions().size() > 0) {

                    Intent intent = new Intent(getApplicationContext(), MCQActivity.class);
                    intent.putExtra("questions", (list.get(position).getQuestions()));
                    intent.putExtra("trivia_id", list.get(position).getTriviaId());
                    startActivity(intent);
                } else {
                    wsObj.displayMessage(null, "Questions not available", Toast.LENGTH_SHORT);
                }
            }
        });

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in init; finishing closes this screen and
        // returns to the one below it.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
