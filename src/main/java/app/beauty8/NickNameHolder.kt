/*
 * Holds the nickname passed to the constructor; getFirstNickName returns that value, which nothing
 * in the class changes afterwards.
 */
package app.beauty8

class NickNameHolder {

    private var mCurrentNickName : String? = null
    constructor(firstNickName: String) {
        this.mCurrentNickName = firstNickName
    }

    fun getFirstNickName() : String? {
        return mCurrentNickName
    }

}
