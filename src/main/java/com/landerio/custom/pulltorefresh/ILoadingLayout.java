/*
 * Contract for a pull-to-refresh loading layout: it reports its content size and current State,
 * receives pull progress through onPull, and moves between the refresh states.
 */
package com.landerio.custom.pulltorefresh;

public interface ILoadingLayout {

    //枚举状态,默认NONE状态
    public enum State {
        //什么都没有进行
        NONE,
        //重置
        RESET,
        //下拉刷新的状态
        PULL_TO_REFRESH,
        //释放进行刷新
        RELEASE_TO_REFRESH,
        //刷新中的状态
        REFRESHING,
        /**
         * Still a usable State value; the annotation only flags code that refers to it.
         */
        @Deprecated LOADING,
        //没有更多数据可以加载了
        NO_MORE_DATA;
    }

    // 获取后面在HeadView中布局的长度,不同情况设定不同Margin,抵消这个长度
    public int getContentSize();

    // 获取当前状态
    public State getState();

    // onPull被调用的频率超出你的想象，所以不要做太多工作
    // 0.0f-1.0f直接就是整个头部被拉了多少，会大于1.0可以根据这个数据进行适当的动画操作
    public void onPull(float scaleOfLayout);

    //设置状态，一般在ILoadingLayout内部进行切换
    public void setState(State state);

}
