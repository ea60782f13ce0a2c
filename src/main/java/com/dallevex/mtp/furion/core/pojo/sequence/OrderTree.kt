/*
 * Mutable holder for a list of sequence dependencies, null until assigned.
 */
package com.dallevex.mtp.furion.core.pojo.sequence

class OrderTree {
    var sequenceDependency:List<SequenceDependency>?= null
}
