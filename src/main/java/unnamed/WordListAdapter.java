/*
 * Shows a list of ready-made strings as rows, putting each entry's text into the word TextView of
 * the word_list_item layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velredex.R;

import java.util.ArrayList;

class WordListAdapter extends ArrayAdapter<String> {
    final WordListFragment fragment;


    public WordListAdapter( final WordListFragment fragment, final Context context, ArrayList<String> entries) {
        super(context, R.layout.word_list_item, entries);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        View result = convertView;
        if (result == null) {
            // A row is inflated only when no recycled one is offered, so rows are reused as the
            // list scrolls; attachToRoot is false because the ListView adds the row itself.
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = inflater.inflate(R.layout.word_list_item, parent, false);
        }
        // Get the data item for this position
        String entry = getItem(position);

        // A recycled row still holds its old text, so the text is set on every call.
        TextView word = (TextView) result.findViewById(R.id.word);
        word.setText(entry);

        return result;
    }
}
