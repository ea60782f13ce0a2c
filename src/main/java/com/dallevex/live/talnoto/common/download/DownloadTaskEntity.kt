/*
 * Mutable record of one download task, with its sizes held as longs that start at zero. @Keep
 * stops code shrinking from stripping or renaming its members.
 */
package com.dallevex.live.talnoto.common.download

import androidx.annotation.Keep

@Keep
class DownloadTaskEntity {
    var taskId:String?=null
    var url:String = ""
    var filePath:String = ""
    var fileName:String = ""
    var fileSuffix:String = ""
    var completedSize = 0L
    var speed:String?=null        //文件下载速度
    var totalSize = 0L            //文件总大小
    var taskStatus = 0            //下载状态
    var packageName:String?=null
    var extra:String?=null

    var mLastUpdateTime:Long = 0L
}
