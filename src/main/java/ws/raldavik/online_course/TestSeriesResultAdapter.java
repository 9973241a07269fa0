/*
 * Binds each result map to a row inflated from the layout given to the constructor, copying five
 * string values into five TextViews by key. ResultFragment fills the adapter through add, and
 * getView runs whenever the ListView needs a row.
 */
package ws.raldavik.online_course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.thefullmarks.R;

import java.util.HashMap;

public class TestSeriesResultAdapter extends ArrayAdapter<HashMap<String, String>> {
    private Context context;
    private int resource;

    public TestSeriesResultAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so any convertView passed in by the ListView is
        // replaced rather than reused.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            convertView = inflater.inflate(resource, parent, false);
        }

        // The holder only groups the five lookups for this call; it is not stored on the view, so
        // the lookups repeat for every row.
        ResultViewHolder holder = new ResultViewHolder();
        holder.testSeries = convertView.findViewById(R.id.TestSeries);
        holder.fullMarks = convertView.findViewById(R.id.FullMarks);
        holder.passMarks = convertView.findViewById(R.id.PassMarks);
        holder.correctAnsCount = convertView.findViewById(R.id.CorrectAnsCount);
        holder.scoredMarkPercentage = convertView.findViewById(R.id.ScoredMarkPercentage);

        HashMap<String, String> item = getItem(position);

        // The keys are the ones ResultFragment puts in each map; every value already includes its
        // label, so it is shown as is.
        holder.testSeries.setText(item.get("TestSeries"));
        holder.fullMarks.setText(item.get("FullMarks"));
        holder.passMarks.setText(item.get("PassMarks"));
        holder.correctAnsCount.setText(item.get("CorrectAnsCount"));
        holder.scoredMarkPercentage.setText(item.get("ScoredMarkPercentage"));

        return convertView;
    }

    static class ResultViewHolder {
        TextView testSeries, fullMarks, passMarks, correctAnsCount, scoredMarkPercentage;
    }
}
