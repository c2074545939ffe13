/*
 * Shows question-and-answer pairs taken from two parallel arrays, pairing the entries by index
 * into one row each.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;

import ui.ViewInflater;

public class FaqAdapter extends RecyclerView.Adapter {

    String[] questions;
    String[] answers;

    public FaqAdapter(Context context, String[] questions, String[] answers) {
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public int getItemCount() {
        // Extra entries in the longer array are ignored, so 5 questions and 4 answers show 4 rows.
        // If either array is null, the count is 0.
        return questions == null || answers == null ? 0 : Math.min(questions.length, answers.length);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqViewHolder vh = (FaqViewHolder) holder;

        // Because getItemCount caps the count, position stays below both array lengths.
        vh.questionView.setText(questions[position]);
        vh.answerView.setText(answers[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = ViewInflater.inflate(parent, R.layout.faq_item, parent, false);

        FaqViewHolder holder = new FaqViewHolder(v);

        return holder;
    }

    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerView;

        public FaqViewHolder(View itemView) {
            super(itemView);

            questionView = (TextView) itemView.findViewById(R.id.question);
            answerView = (TextView) itemView.findViewById(R.id.answer);
        }

    }
}
