/*
 * Collects SearchView style settings through chained setters, then applies them in apply. apply
 * finds the view's internal children by resolving framework id names such as
 * "android:id/search_plate". It changes only the settings moved off their sentinels: 0 for
 * resources and colors, Integer.MIN_VALUE for inputType. resources is set only inside apply, so
 * resolveId works only from there.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

/**
 * A convenience class to style a SearchView via its IDs.
 * I.e. backgrounds, icons, text color and size.
 */
@SuppressWarnings("UnusedDeclaration")
public class SearchViewStyler {

    protected Resources resources;
    protected int backgroundRes = 0;
    protected int magIconRes = 0;
    protected boolean showHintIcon = false;
    protected boolean showSubmitIcon = false;
    protected int voiceIconRes = 0;
    protected int textColor = 0;
    protected int hintColor = 0;
    protected String hintText = "";
    protected int hintRes = 0;
    /**
     * MIN_VALUE is the "unset" marker, because 0 is itself a valid input type
     * (InputType.TYPE_NULL).
     */
    protected int inputType = Integer.MIN_VALUE;
    protected TextView.OnEditorActionListener editorActionListener;
    protected int closeIconRes = 0;

    public SearchViewStyler setBackgroundRes(int res) {
        this.backgroundRes = res;
        return this;
    }

    public SearchViewStyler setMagIcon(int res, boolean useHint, boolean useSubmit) {
        this.magIconRes = res;
        this.showHintIcon = useHint;
        this.showSubmitIcon = useSubmit;
        return this;
    }

    public SearchViewStyler setVoiceIconRes(int res) {
        this.voiceIconRes = res;
        return this;
    }

    public SearchViewStyler setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SearchViewStyler setHintColor(int color) {
        this.hintColor = color;
        return this;
    }

    public SearchViewStyler setHintText(String text) {
        this.hintText = text;
        return this;
    }

    public SearchViewStyler setHintRes(int res) {
        this.hintRes = res;
        return this;
    }

    public SearchViewStyler setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public SearchViewStyler setCloseIconRes(int res) {
        this.closeIconRes = res;
        return this;
    }

    public SearchViewStyler setEditorActionListener(TextView.OnEditorActionListener listener) {
        editorActionListener = listener;
        return this;
    }

    public void apply(SearchView searchView) {
        if (searchView != null) {
            // Must run before any resolveId call, which reads this field.
            resources = searchView.getContext().getResources();

            if (backgroundRes != 0) {
                // Both the query plate and the submit area get the same background.
                searchView.findViewById(resolveId("search_plate")).setBackgroundResource(backgroundRes);
                searchView.findViewById(resolveId("submit_area")).setBackgroundResource(backgroundRes);
            }

            if (voiceIconRes != 0) {
                ((ImageView) searchView.findViewById(resolveId("search_voice_btn"))).setImageResource(voiceIconRes);
            }

            if (closeIconRes != 0) {
                ((ImageView) searchView.findViewById(resolveId("search_close_btn"))).setImageResource(closeIconRes);
            }

            TextView editText = ((TextView) searchView.findViewById(resolveId("search_src_text")));
            if (textColor != 0) {
                // textColor and hintColor hold color resource ids, not ARGB values; getColor
                // resolves them.
                int color = resources.getColor(textColor);
                editText.setTextColor(color);
            }
            if (hintColor != 0) {
                int color = resources.getColor(hintColor);
                editText.setHintTextColor(color);
            }
            if (inputType > Integer.MIN_VALUE) {
                editText.setInputType(inputType);
            }

            if (magIconRes != 0) {
                ImageView icon = ((ImageView) searchView.findViewById(resolveId("search_mag_icon")));
                if (showHintIcon) {
                    Drawable img = resources.getDrawable(magIconRes);
                    // The icon is a square scaled to the text: 32 px text gives a 40 px icon.
                    int size = (int) (editText.getTextSize() * 1.25f); //20px for 16sp
                    img.setBounds(0, 0, size, size);
                    // A hint resource overwrites the hintText field, so later apply calls also use
                    // the resolved string.
                    if (hintRes != 0) {
                        hintText = resources.getString(hintRes);
                    }
                    // The span replaces character 1, the middle of the three spaces, with the
                    // icon. This leaves one space before it and one before the hint text.
                    SpannableStringBuilder sb = new SpannableStringBuilder("   ");
                    sb.append(hintText);
                    sb.setSpan(new ImageSpan(img), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editText.setHint(sb);
                    // The original magnifier view is shrunk to zero size, since the icon now sits
                    // inside the hint.
                    icon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }
                if (showSubmitIcon) {
                    ((ImageView) searchView.findViewById(resolveId("search_button"))).setImageResource(magIconRes);
                }
            }

            if (editorActionListener != null) {
                editText.setOnEditorActionListener(editorActionListener);
            }
        }
    }

    protected int resolveId(String name) {
        // The full "package:type/name" form lets the package and type arguments be null.
        // getIdentifier returns 0 when no such id exists.
        return resources.getIdentifier(String.format("android:id/%s", name), null, null);
    }
}
