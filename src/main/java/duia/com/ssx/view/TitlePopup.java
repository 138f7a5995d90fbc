/*
 * Inflates the question layout, sets up the window, and hands out its course, video-name and
 * question views as public fields. The caller fills in the two labels, reads the question, and
 * handles send and cancel through the listener it passes in.
 */
package duia.com.ssx.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.jsssx.R;

/**
 * Bottom pop-up for asking a question about the video playing: the course and the video it is
 * about, and a text box for the question. The send and cancel buttons (ids tv_question_send,
 * tv_question_cancel) go to the listener given; the text box has id et_question.
 */
public class TitlePopup extends PopupWindow {

    /**
     * Public so the caller can set the course and video labels and read the question before
     * sending.
     */
    public final TextView courseText;
    public final EditText questionText;
    public final TextView videoNameText;

    public TitlePopup(Activity activity, View.OnClickListener listener) {
        super(activity);
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_video_question, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A PopupWindow must be focusable for its EditText to get keyboard input; outside touches
        // close it, with the background drawable set below.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // The window resizes when the soft keyboard opens, so the text box stays visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        courseText = (TextView) content.findViewById(R.id.tv_question_course);
        videoNameText = (TextView) content.findViewById(R.id.tv_question_video);
        questionText = (EditText) content.findViewById(R.id.et_question);
        // One listener for both buttons; it tells them apart by view id.
        content.findViewById(R.id.tv_question_send).setOnClickListener(listener);
        content.findViewById(R.id.tv_question_cancel).setOnClickListener(listener);
    }
}
