package com.dallevex.oak.componentkit.service;

/**
 * Package: com.dallevex.oak.componentkit.service
 * FileName: IEnv
 */
public interface IEnv {
}
