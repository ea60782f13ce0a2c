package com.dallevex.banner.api;

/**
 * <p>
 * Description: 旗帜协议
 * <br>
 */
public interface IBanner {

}
