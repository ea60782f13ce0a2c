/*
 * Empty interface that declares no methods for implementers.
 */
package com.dallevex.api;

public interface IWebChatShareView {
}
