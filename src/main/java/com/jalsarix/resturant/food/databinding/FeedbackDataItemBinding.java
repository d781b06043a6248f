/*
 * Holds one review row's views and its feedback variable. setFeedback stores the Data and writes
 * its name and text into the two TextViews at once, and applyVariables repeats the same write. The
 * rating bar and date view are only looked up, so whoever binds the row sets them directly.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.jalsarix.resturant.food.R;
import com.jalsarix.resturant.food.fragments.home_new.entity.Data;

/** Binding of feedback_data_item: one customer review; variable feedback fills name and text. */
public class FeedbackDataItemBinding extends HandBinding {

    public final TextView feedbackName;
    public final RatingBar rbQuantity;
    public final TextView feedbackText;
    public final TextView feedbackDateTime;
    @Nullable
    protected Data mFeedback;

    public FeedbackDataItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        feedbackName = root.findViewById(R.id.feedbackName);
        rbQuantity = root.findViewById(R.id.rbQuantity);
        feedbackText = root.findViewById(R.id.feedbackText);
        feedbackDateTime = root.findViewById(R.id.feedbackDateTime);
    }

    public void setFeedback(@Nullable Data feedback) {
        mFeedback = feedback;
        applyFeedback();
    }

    @Nullable
    public Data getFeedback() {
        return mFeedback;
    }

    @Override
    protected void applyVariables() {
        applyFeedback();
    }

    private void applyFeedback() {
        Data feedback = mFeedback;
        // A null feedback sets null text, which leaves both TextViews empty.
        feedbackName.setText(feedback == null ? null : feedback.getStore_feedback_Name());
        feedbackText.setText(feedback == null ? null : feedback.getStore_feedback_Text());
    }
}
