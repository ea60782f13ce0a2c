/*
 * Interface that declares no constants or methods.
 */
package com.dallevex.accompany.constants;

public interface AccompanyReportConst {

}
