package com.dallevex.oak.componentkit.service;

/**
 * Package: com.dallevex.oak.componentkit.service
 * FileName: IServiceAutoRegisterHelper
 */
public interface IServiceAutoRegisterHelper {
}
