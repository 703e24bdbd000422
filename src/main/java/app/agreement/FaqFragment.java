/*
 * Shows the FAQ as an expandable list in which each question from one string array opens to a
 * single answer from another. onCreateView builds the group and child data as lists of one-entry
 * maps and binds them with a SimpleExpandableListAdapter. Questions and answers are matched by
 * their position in the two arrays.
 */
package app.agreement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.fragment.app.Fragment;

import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqFragment extends Fragment {

    public static FaqFragment newInstance() {
        return new FaqFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faq, container, false);

        ((MainActivity)this.getActivity()).setActionBarTitleRes(StringIds.faq);

        // Group data holds one map per question, keyed q to match the from-array given to the
        // adapter.
        List<Map<String,String>> faqQuestionList = new ArrayList<>();
        // Child data holds one list per group, each with a single answer map keyed a, so every
        // question expands to exactly one row.
        List<List<Map<String, String>>> faqAnswerList
                = new ArrayList<>();

        String[] questions = getResources().getStringArray(R.array.faq_question);
        String[] answers = getResources().getStringArray(R.array.faq_answer);

        for (String q : questions)
        {
            Map<String, String> questionGroupMap = new HashMap<>();
            questionGroupMap.put("q",q);
            faqQuestionList.add(questionGroupMap);
        }

        // Answers pair with questions by index, so the third answer appears under the third
        // question; both arrays must keep the same order.
        for (String s : answers)
        {
            Map<String, String> answerChld = new HashMap<>();
            List<Map<String, String>> answerParent = new ArrayList<>();
            answerChld.put("a", s);
            answerParent.add(answerChld);
            faqAnswerList.add(answerParent);
        }

        ExpandableListView faq =  v.findViewById(ViewIds.fragmentFaq_faq);
        // The from-keys q and a must match the map keys above; q fills text1 in each group row and
        // a fills the subitem text view in each child row.
        SimpleExpandableListAdapter faqListAdapter =
                new SimpleExpandableListAdapter(
                        this.getContext(),
                        faqQuestionList,
                        android.R.layout.simple_expandable_list_item_1,
                        new String[]{"q"},
                        new int[]{android.R.id.text1,},
                        faqAnswerList,
                        R.layout.faq_subitem_view,
                        new String[]{"a"},
                        new int[]{ViewIds.faqSubitemView_text,});

        faq.setAdapter(faqListAdapter);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
