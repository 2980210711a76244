package app.sprite;

/**
 * 动画播放结束的监听器。
 */
public interface AnimationListener {
}
