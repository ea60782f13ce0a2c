/*
 * Holds everything one jump needs and is assembled through the nested JumpParamsBuilder. Each
 * builder setter overwrites one field and returns the builder for chaining. build copies the
 * builder's current values into a new JumpParams without checking them, so any field that was
 * never set keeps the builder's default.
 */
package com.dallevex.live.action

import android.app.Activity

/**
 * The constructor is private, so JumpParamsBuilder.build is the only shown way to create an
 * instance.
 */
class JumpParams private constructor(
    val url: String?,
    val extUuid: String?,
    var extras: Map<String, Any?>?,
    val extContent: String?,
    val from: String,
    val activity: Activity?,
    val title: String?,
    var rightTitle:String?,
    var rightUrl:String?,
    val listener: JumpListener?){


    class JumpParamsBuilder {
        /**
         * url defaults to an empty string rather than null, so a builder that never calls url
         * still yields a non-null url; calling url(null) makes it null.
         */
        private var url: String? = ""
        private var extUuid: String? = null
        private var extras: Map<String, Any?>? = null
        private var extContent: String? = null
        /**
         * from is non-null and defaults to an empty string when from is never called.
         */
        private var from = ""
        private var title: String? = null
        private var activity: Activity? = null
        private var rightTitle:String? = null
        private var rightUrl:String? = null
        private var listener:JumpListener? = null

        fun extras(extras: Map<String, Any?>?): JumpParamsBuilder {
            this.extras = extras
            return this
        }

        fun activity(activity: Activity?): JumpParamsBuilder {
            this.activity = activity;
            return this
        }

        fun title(title: String?): JumpParamsBuilder {
            this.title = title
            return this
        }

        fun extContent(extContent: String?): JumpParamsBuilder {
            this.extContent = extContent
            return this
        }

        fun from(from: String): JumpParamsBuilder {
            this.from = from
            return this;
        }

        fun listener(listener: JumpListener?): JumpParamsBuilder {
            this.listener = listener
            return this;
        }

        fun extUuid(extUuid: String?): JumpParamsBuilder {
            this.extUuid = extUuid
            return this
        }



        fun rightUrl(rightUrl:String?): JumpParamsBuilder {
            this.rightUrl = rightUrl
            return this;
        }

        fun rightTitle(rightTitle:String?): JumpParamsBuilder {
            this.rightTitle = rightTitle
            return this;
        }

        fun url(url: String?): JumpParamsBuilder {
            this.url = url
            return this
        }

        fun build(): JumpParams {
            return JumpParams(url, extUuid, extras, extContent, from, activity, title, rightTitle, rightUrl,listener);
        }
    }
}
