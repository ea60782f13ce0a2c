/*
 * Connects the moment-lottery activity layout to an object whose final fields reference seventeen
 * required child views under a LinearLayout root. Callers either inflate the layout through one of
 * the inflate overloads, which both end in bind, or call bind on a view they already hold. bind
 * checks the children in a fixed order and tracks the current ID, so the first null lookup is
 * reported by resource name in a NullPointerException. getRoot returns the LinearLayout the
 * binding was built on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.ViewBinderUtils;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.widget.ClickableSpanTextView;
import com.duowan.live.anchor.uploadvideo.widget.NumberPicker;

public final class LotteryActivityBinding {
  /**
   * This is the top view of the inflated layout, and getRoot returns it.
   */
  public final LinearLayout root;

  public final Button deleteButton;

  public final TextView drawingTime;

  public final EditText prizeNameInput;

  public final FrameLayout titleLayout;

  public final TextView participationComment;

  public final LinearLayout termsLayout;

  /**
   * NumberPicker and ClickableSpanTextView come from the app's widget package. The casts in bind
   * require the layout to declare those classes or subclasses of them.
   */
  public final NumberPicker numberPicker;

  public final TextView allParticipants;

  public final TextView subscriberParticipants;

  public final Button saveButton;

  public final CheckBox termsCheck;

  public final ClickableSpanTextView termsText;

  public final ImageView backButton;

  public final TextView presentCountWrong;

  public final TextView saveText;

  public final TextView testingTips;

  public final TextView titleText;

  /**
   * Assigns each argument unchanged; bind is the path that ensures none of them is null.
   */
  public LotteryActivityBinding(LinearLayout root, Button deleteButton, TextView drawingTime,
      EditText prizeNameInput, FrameLayout titleLayout, TextView participationComment,
      LinearLayout termsLayout, NumberPicker numberPicker, TextView allParticipants,
      TextView subscriberParticipants, Button saveButton, CheckBox termsCheck,
      ClickableSpanTextView termsText, ImageView backButton, TextView presentCountWrong,
      TextView saveText, TextView testingTips, TextView titleText) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.drawingTime = drawingTime;
    this.prizeNameInput = prizeNameInput;
    this.titleLayout = titleLayout;
    this.participationComment = participationComment;
    this.termsLayout = termsLayout;
    this.numberPicker = numberPicker;
    this.allParticipants = allParticipants;
    this.subscriberParticipants = subscriberParticipants;
    this.saveButton = saveButton;
    this.termsCheck = termsCheck;
    this.termsText = termsText;
    this.backButton = backButton;
    this.presentCountWrong = presentCountWrong;
    this.saveText = saveText;
    this.testingTips = testingTips;
    this.titleText = titleText;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no parent from which to
   * create layout params for the root.
   */
  public static LotteryActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view itself only when attachToParent is
   * true. Passing a parent still lets the inflater build layout params from it. parent must be
   * non-null when attachToParent is true, or addView throws NullPointerException.
   */
  public static LotteryActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ve_activity_moment_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws only once the view is
    // already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast in the return statement runs only after all
   * seventeen lookups succeed.
   */
  public static LotteryActivityBinding bind(View rootView) {
    // id always names the lookup in progress. For example, if number_picker is missing, the first
    // six checks pass and id is R.id.number_picker when the nested ifs fall through to the throw.
    int id = R.id.delete;
    Button deleteButton = (Button) ViewBinderUtils.findChildViewById(rootView, R.id.delete);
    if (deleteButton != null) {
      id = R.id.drawing_time;
      TextView drawingTime = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.drawing_time);
      if (drawingTime != null) {
        id = R.id.edt_prize_name;
        EditText prizeNameInput = (EditText) ViewBinderUtils.findChildViewById(rootView, R.id.edt_prize_name);
        if (prizeNameInput != null) {
          id = R.id.fl_title;
          FrameLayout titleLayout = (FrameLayout) ViewBinderUtils.findChildViewById(rootView, R.id.fl_title);
          if (titleLayout != null) {
            id = R.id.how_to_participate_comment;
            TextView participationComment = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.how_to_participate_comment);
            if (participationComment != null) {
              id = R.id.layout_terms;
              LinearLayout termsLayout = (LinearLayout) ViewBinderUtils.findChildViewById(rootView, R.id.layout_terms);
              if (termsLayout != null) {
                id = R.id.number_picker;
                NumberPicker numberPicker = (NumberPicker) ViewBinderUtils.findChildViewById(rootView, R.id.number_picker);
                if (numberPicker != null) {
                  id = R.id.participants_all;
                  TextView allParticipants = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.participants_all);
                  if (allParticipants != null) {
                    id = R.id.participants_subscribers;
                    TextView subscriberParticipants = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.participants_subscribers);
                    if (subscriberParticipants != null) {
                      id = R.id.save;
                      Button saveButton = (Button) ViewBinderUtils.findChildViewById(rootView, R.id.save);
                      if (saveButton != null) {
                        id = R.id.terms_check;
                        CheckBox termsCheck = (CheckBox) ViewBinderUtils.findChildViewById(rootView, R.id.terms_check);
                        if (termsCheck != null) {
                          id = R.id.terms_text;
                          ClickableSpanTextView termsText = (ClickableSpanTextView) ViewBinderUtils.findChildViewById(rootView, R.id.terms_text);
                          if (termsText != null) {
                            id = R.id.tv_back;
                            ImageView backButton = (ImageView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_back);
                            if (backButton != null) {
                              id = R.id.tv_present_count_wrong;
                              TextView presentCountWrong = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_present_count_wrong);
                              if (presentCountWrong != null) {
                                id = R.id.tv_save;
                                TextView saveText = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_save);
                                if (saveText != null) {
                                  id = R.id.tv_testing_tips;
                                  TextView testingTips = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_testing_tips);
                                  if (testingTips != null) {
                                    id = R.id.tv_title;
                                    // tv_title is the last required child; reaching its check
                                    // means all sixteen earlier views were found.
                                    TextView titleText = (TextView) ViewBinderUtils.findChildViewById(rootView, R.id.tv_title);
                                    if (titleText != null) {
                                      // The root is cast here, after every child is found, so a
                                      // wrong root type is detected last.
                                      return new LotteryActivityBinding((LinearLayout) rootView,
                                          deleteButton, drawingTime, prizeNameInput, titleLayout,
                                          participationComment, termsLayout, numberPicker,
                                          allParticipants, subscriberParticipants, saveButton,
                                          termsCheck, termsText, backButton, presentCountWrong,
                                          saveText, testingTips, titleText);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName converts the tracked ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same LinearLayout that was passed as rootView to bind.
   */
  public LinearLayout getRoot() {
    return root;
  }
}
