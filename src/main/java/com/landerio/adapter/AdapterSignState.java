/*
 * Lists students' sign states with name and code, date, a coloured state label and a photo,
 * keeping one view per position in viewMap instead of using convertView. When state equals the
 * unsigned constant, each row shows a button that signs that student through JApi. The call uses
 * the term, week, subject and time given to the constructor, and the button is relabelled on
 * success.
 */
package com.landerio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.JVolley;
import com.landerio.R;
import com.landerio.activity.ActivitySignState;
import com.landerio.entity.EntitySignState;
import com.landerio.net.JApi;
import com.landerio.net.OnResponse;

/**
 * Sign-state list adapter. For the not-signed list, each row also offers a button to sign on the
 * student's behalf.
 */
public class AdapterSignState extends AdapterBase<EntitySignState> {
    /**
     * Request fields for the sign-on-behalf call; the one-argument constructor leaves them empty.
     */
    private String term = "", zhou = "", subJectId = "", subject_time = "";
    /**
     * Which list this adapter shows; getView compares it with ActivitySignState.SIGN_STATE_UNSIGN
     * to decide whether to show the button.
     */
    public int state = 0;
    /**
     * Labels indexed by each row's state value from 0 to 4; a value outside that range throws
     * ArrayIndexOutOfBoundsException in getView.
     */
    private String[] states = new String[]{"签到", "未签到", "迟到", "请假", "教师代签"};
    /**
     * Colour resources matched index by index with states; index 4 reuses the colour of index 1.
     */
    private int[] colors = new int[]{R.color.sign0, R.color.sign1, R.color.sign2, R.color.sign3, R.color.sign1};

    public AdapterSignState(Activity activity) {
        super(activity);
    }

    public AdapterSignState(Activity activity, int state, String term, String zhou, String subJectId, String subject_time) {
        super(activity);
        this.state = state;
        this.term = term;
        this.zhou = zhou;
        this.subJectId = subJectId;
        this.subject_time = subject_time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final EntitySignState entitySignState = this.getItem(position);
        String k = position + "";
        // Views are kept by position in viewMap and convertView is ignored, so each position is
        // inflated once and its view reused, while the binding steps below still run on every
        // call.
        View view = viewMap.get(k);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LinearLayout.inflate(activity, R.layout.view_sign_state, null);
            viewHolder.btn_sign = (Button) view.findViewById(R.id.btn_sign);
            viewHolder.img = (ImageView) view.findViewById(R.id.imageview_sign);
            viewHolder.tx_state = (TextView) view.findViewById(R.id.tx_state);
            viewHolder.tx_sign_date = (TextView) view.findViewById(R.id.tx_sign_date);
            viewHolder.tx_uname = (TextView) view.findViewById(R.id.tx_uname);
            view.setTag(viewHolder);
            viewMap.put(k, view);
        } else
            viewHolder = (ViewHolder) view.getTag();

        viewHolder.tx_uname.setText(entitySignState.name + "/" + entitySignState.coding);
        viewHolder.tx_sign_date.setText(entitySignState.sign_date);
        // For example, a row with state 2 picks states[2] for its text and colors[2] for its
        // colour.
        viewHolder.tx_state.setText(states[entitySignState.state]);
        viewHolder.tx_state.setTextColor(activity.getResources().getColor(colors[entitySignState.state]));

        // Loads pz_img into the row's image view on every bind, with both trailing arguments 0.
        JVolley.getInstance(activity).LoadImage(entitySignState.pz_img, viewHolder.img, 0, 0);

        // The button is only ever made visible, never hidden, so in other lists it keeps the
        // layout's default visibility.
        if (state == ActivitySignState.SIGN_STATE_UNSIGN) {
            viewHolder.btn_sign.setVisibility(View.VISIBLE);
            viewHolder.btn_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Sends the row's coding with the stored term, week, subject and time, plus
                    // the fixed value "2".
                    JApi.getInstance(activity).sign("AdapterSignState", term, zhou, entitySignState.coding, subJectId, subject_time, "2", new OnResponse<String>() {
                        @Override
                        public void responseOk(String temp) {
                            ((Button) v).setText("已签到");
                        }

                        @Override
                        public void responseFail(String message) {
                            // On failure the message is shown in a short toast after a fixed
                            // prefix, and the button text stays as it was.
                            Toast.makeText(activity, "代签失败:" + message, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
        }
        return view;

    }

    class ViewHolder {
        public TextView tx_state, tx_uname, tx_sign_date;
        public Button btn_sign;
        public ImageView img;
    }

}
