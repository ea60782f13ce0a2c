package com.dallevex.live.service;

/**
 * Base of the live module's services; registered and created like any BaseService.
 */
public abstract class BaseLiveService extends BaseService {
}
