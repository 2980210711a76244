package game.core;

/**
 * 等待计时器。
 */
public class WaitTimer {
}
