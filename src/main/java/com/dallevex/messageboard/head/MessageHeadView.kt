package com.dallevex.messageboard.head

import android.widget.LinearLayout

//该类是一个占位head
class MessageHeadView protected constructor() : LinearLayout(null)
