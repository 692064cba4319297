package cn.mitabex.client;

/**
 * 标记接口。
 */
public interface Marker {
}
