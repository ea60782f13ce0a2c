/*
 * Keeps the selected media in one static list shared by all callers. selectPhoto appends and flags
 * a photo when the limits in Setting allow it, and any type containing "video" marks the item as a
 * video.
 */
package app.uploadvideo.album;

import com.duowan.live.anchor.uploadvideo.albums.entity.Photo;
import com.duowan.live.anchor.uploadvideo.albums.setting.Setting;

import java.util.ArrayList;

/**
 * 管理选中图片的添加、清空和数量查询；
 */

public class PhotoSelector2 {

    public static ArrayList<Photo> selectedPhotos = new ArrayList<>();

    // 选择photo，如果正确的话返回0， 错误的话返回 -1，-2，-3
    public static int selectPhoto(Photo photo) {
        // 第一个默认选中
        if (selectedPhotos.isEmpty()) {
            // The first selection skips every limit, even when limitSelection is on.
            photo.selected = true;
            selectedPhotos.add(photo);
            return 0;
        }

        // 开启选择限制时，检查类型和数量
        if (Setting.limitSelection) {
            // 图片视频不能混合选择
            if (Setting.singleMediaType) {
                // Mixing is judged against the first selected item only.
                if (selectedPhotos.get(0).type.contains("video") && !photo.type.contains("video")) {
                    return -3;
                }
                if (!selectedPhotos.get(0).type.contains("video") && photo.type.contains("video")) {
                    return -3;
                }
            }

            // 判断已经选中的视频数量，不能超过最大值了
            int videoCount = countVideos();
            // Example: with maxVideoCount 1 and one video selected, another video returns -2,
            // while a picture is checked against maxPictureCount instead and returns -1 once that
            // limit is reached.
            if (photo.type.contains("video") && videoCount >= Setting.maxVideoCount) {
                return -2;
            }

            // 判断已经选中的照片数量，不能超过最大的数量了
            int imageCount = selectedPhotos.size() - videoCount;
            if (!photo.type.contains("video") && imageCount >= Setting.maxPictureCount) {
                return -1;
            }
        }
        photo.selected = true;
        selectedPhotos.add(photo);

        return 0;
    }

    public static void clearSelection() {
        // Clears the list only; the selected flag on each removed photo stays set.
        selectedPhotos.clear();
    }

    public static int countVideos() {
        int count = 0;
        for (Photo photo : selectedPhotos) {
            if (photo.type.contains("video")) {
                count++;
            }
        }
        return count;
    }

}
