/*
 * Shows a direct-message screen with a phone-number field, a clear icon and a start-chat button.
 * The views are kept in public fields and handed, with the fragment itself, to separate listener
 * objects. On resume the fragment may ask the rating dialog to show.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import obvitor.whatsappstatusdownloader.R;

import app.actions.ChatClickListener;
import app.listeners.ClearTextListener;
import app.tasks.DelayedRunnable;
import app.widgets.TextChangeWatcher;

public class DirectMessageFragment extends androidx.fragment.app.Fragment {

    public TextInputLayout phoneLayout;
    public TextInputEditText phoneEdit;
    public Button startChatButton;
    public boolean pendingRefresh = false;


    @Override
    public final void onPause() {
        // Setting mCalled takes the place of calling super. The fragment manager checks this flag
        // after each lifecycle callback and throws if it is still false.
        mCalled = true;
    }


    @Override
    public final void onViewCreated(View view) {
        phoneLayout = view.findViewById(R.id.text_input_layout_phone_number);
        phoneEdit = view.findViewById(R.id.edit_text_phone_number);
        startChatButton = view.findViewById(R.id.button_start_chat);
        phoneLayout.setEndIconDrawable(R.drawable.clear);

        // Each listener gets this fragment so it can reach the public view fields. Those fields
        // are assigned above, before any listener exists.
        phoneLayout.setEndIconOnClickListener(new ClearTextListener(9, this));

        phoneLayout.setEndIconVisible(false);

        phoneEdit.post(new DelayedRunnable(18, this));

        phoneEdit.addTextChangedListener(new TextChangeWatcher(2, this));
        startChatButton.setOnClickListener(new ChatClickListener(3, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container){
        return inflater.inflate(R.layout.fragment_direct_message, container, false);
    }

    @Override
    public final void onResume() {
        mCalled = true;

        // pendingRefresh is cleared after one attempt, so the dialog is asked for at most once
        // each time the flag is set. showIfNotRated also counts the request and only shows the
        // dialog from the second request on.
        if(pendingRefresh){
            RatingDialog ratingDialog= new RatingDialog(getContext());
            ratingDialog.showIfNotRated();
            pendingRefresh = false;
        }
    }
}
