/*
 * Builds a bordered grid of TextViews from a list of objects. Each add2Map call defines one column
 * as a public field name plus a header label, setListObj supplies the rows, and createForm
 * rebuilds everything from scratch. Every column is its own vertical LinearLayout added to
 * layout_body with divider views between them, so cells line up by column. Cell text comes from
 * reading a public String field by reflection, optionally rewritten by the OnAOP callback. Clicks
 * reach OnFormItemClick either as a title click or with the data row index.
 */
package com.landerio.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义表单
 * */
public class JForm extends LinearLayout {
    /**
     * 行间隔高度 0为 无行间隔</br>
     * 默认 1
     * */
    private int HDividerHeight = 1;

    /**
     * 列间隔宽度 0为 无列间隔</br>
     * 默认 1
     * */
    private int VDividerWidth = 1;

    /**
     * 抬头字体大小
     * */
    private int TitleTextSize = 16;

    /**
     * 内容字体大小
     * */
    private int MsgTextSize = 14;

    /**
     * 分隔线颜色
     * */
    private int DividerColor = android.R.color.darker_gray;

    /**
     * 列布局 List
     * */
    private List<LinearLayout> listLayout;

    /**
     * 填充的内容Map</br>
     * Map.key 对应List<?> 中的属性名</br>
     * Map.value 对应的列头
     * */
    private List<Map<String, String>> listMap = new ArrayList<Map<String,String>>();

    /**
     * 显示的内容
     * */
    private List<ArrayList<TextView>> listItems;

    /**
     * 数据源
     * */
    private List<?> listObj;

    /**
     * Container inflated from view_jform that receives the column layouts and vertical dividers;
     * createForm empties it first.
     */
    private LinearLayout layout_body;

    private OnFormItemClick onFormItemClick;

    private OnAOP onAOP;

    /**
     * All three constructors inflate the same way, so layout_body is set before createForm can
     * run.
     */
    public JForm(Context context) {
        super(context);
        View v = inflate(getContext(), R.layout.view_jform, null);
        layout_body = (LinearLayout) v.findViewById(R.id.layout_jform);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(v);
    }

    public JForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = inflate(getContext(), R.layout.view_jform, null);
        layout_body = (LinearLayout) v.findViewById(R.id.layout_jform);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(v);
    }

    public JForm(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View v = inflate(getContext(), R.layout.view_jform, null);
        layout_body = (LinearLayout) v.findViewById(R.id.layout_jform);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(v);
    }

    public List<?> getListObj() {
        return listObj;
    }

    /**
     * 设置数据源
     * */
    public void setListObj(List<?> listObj) {
        this.listObj = listObj;
    }

    public OnFormItemClick getOnFormItemClick() {
        return onFormItemClick;
    }

    public void setOnFormItemClick(OnFormItemClick onFormItemClick) {
        this.onFormItemClick = onFormItemClick;
    }

    public OnAOP getOnAOP() {
        return onAOP;
    }

    public void setOnAOP(OnAOP aop) {
        this.onAOP = aop;
    }

    /**
     * Each call appends a single-entry map, so column order is call order and a repeated key
     * becomes a second column. Returning this allows chained calls.
     */
    public JForm add2Map(String key, String value){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        listMap.add(map);
        return this;
    }

    /**
     * setListObj must be called first, because listObj.size() is read once any column exists. Row
     * 0 is the header and rows 1 to listObj.size() hold data, so 3 objects give 4 rows. listItems
     * ends with one list of TextViews per row.
     */
    public void createForm(){

        layout_body.removeAllViews();

        listLayout = new ArrayList<LinearLayout>();
        listItems = new ArrayList<ArrayList<TextView>>();
        /**没有列定义则不创建表格*/
        if(listMap.size() == 0){
            // With no columns defined, the body stays empty and listItems stays an empty list.
            return ;
        }else{
            /**Line num*/
            for(int i = 0; i <= listObj.size(); i++){
                /**Column num*/
                ArrayList<TextView> textViews = new ArrayList<TextView>();
                for(int j = 0; j < listMap.size(); j++){
                    /**判断列布局与竖线是否加载*/
                    if(j >= listLayout.size()){
                        listLayout.add(getLayoutLine());
                        layout_body.addView(getVerticalLine());
                        layout_body.addView(listLayout.get(j));
                        if(j == listMap.size() - 1){
                            layout_body.addView(getVerticalLine());
                        }
                    }
                    /**Add item content*/
                    String key = listMap.get(j).keySet().iterator().next();
                    if(i == 0){
                        // The header cell gets id -1, which getItem treats as a title cell.
                        textViews.add(getItem((i - 1), listMap.get(j).get(key)));
                    }else{
                        try {
                            // getField finds only public fields. The field's value is cast to
                            // String, and a missing field is caught below.
                            String value = (String) listObj.get(i - 1).getClass().getField(key).get(listObj.get(i - 1));
                            if(onAOP != null){
                                // The callback gets the field name, the column label and the raw
                                // value, and its return becomes the cell text.
                                value = onAOP.getValue(key, listMap.get(j).get(key), value);
                            }
                            textViews.add(getItem((i - 1), value));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                        // a value that could not be read still takes its column's cell
                        if (textViews.size() <= j) {
                            // Each earlier column added exactly one cell, so size equal to j means
                            // this column has none yet and gets an empty cell.
                            textViews.add(getItem((i - 1), ""));
                        }
                    }

                    /**增加间隔与内容*/
                    listLayout.get(j).addView(getHorizontalLine());
                    listLayout.get(j).addView(textViews.get(j));
                    if(i == listObj.size()){
                        listLayout.get(j).addView(getHorizontalLine());
                    }
                }
                listItems.add(textViews);
            }
        }
    }

    /**
     * Returns msg unchanged; key is not read.
     */
    public String getAOP(String key, String msg){

        return msg;
    }

    /**
     * 获取表格内容
     * @param id -1 为第一行 则点击添加标题事件 onTitleClick();</br>
     * 其余行 则添加列点击事件 onItemClick(id);
     * @param msg 显示的文字
     * */
    private TextView getItem(int id, String msg){
        // The id is the data row index, starting at 0, or -1 for the header, which equals
        // View.NO_ID. The same number is passed to onItemClick.
        TextView textView = new TextView(getContext());
        textView.setId(id);
        textView.setText(msg);
        textView.setClickable(true);
        // setPadding takes raw pixels, not density-scaled units.
        textView.setPadding(25, 20, 25, 20);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if(-1 == id){
            // setTextSize with a plain number uses sp units.
            textView.setTextSize(TitleTextSize);
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(onFormItemClick != null){
                        onFormItemClick.onTitleClick();
                    }
                }
            });
        }else{
            textView.setTextSize(MsgTextSize);
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(onFormItemClick != null){
                        onFormItemClick.onItemClick(id);
                    }
                }
            });
        }
        return textView;
    }

    /**
     * 获取横线
     * */
    private View getHorizontalLine(){
        View v = new View(getContext());
        // DividerColor holds a color resource id, resolved to a color value here.
        v.setBackgroundColor(getContext().getResources().getColor(DividerColor));
        // FILL_PARENT is the same value as MATCH_PARENT; the height is HDividerHeight pixels.
        v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, HDividerHeight));
        return v;
    }

    /**
     * 获取竖线
     * */
    private View getVerticalLine(){
        View v = new View(getContext());
        v.setBackgroundColor(getContext().getResources().getColor(DividerColor));
        v.setLayoutParams(new LayoutParams(VDividerWidth, LayoutParams.MATCH_PARENT));
        return v;
    }

    private LinearLayout getLayoutLine(){
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * onItemClick receives the data row index starting at 0; onTitleClick fires for any header
     * cell.
     */
    public interface OnFormItemClick {
        public void onItemClick(int id);

        public void onTitleClick();
    }

    /**
     * Called once per data cell after its field is read; returning value unchanged keeps the
     * default text.
     */
    public interface OnAOP{
        public String getValue(String key, String label, String value);
    }
}
