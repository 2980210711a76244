/*
 * Maps a relative asset path to a libGDX FileHandle, picking the file system by the static mode: 0
 * reads bundled internal assets, 1 an external path under sdcardRoot, and 2 an absolute path under
 * sdcardBackupRoot. Any other mode falls back to internal.
 */
package app.assets;

/**
 * 资源定位工具。
 * 按mode选择文件的定位方式。
 */
public final class AssetResolver {
    public static int mode = 0;
    public static String sdcardRoot = "/sdcard/";
    public static String sdcardBackupRoot = "/sdcard/";

    public static com.badlogic.gdx.files.FileHandle resolve(String path) {
        switch (mode) {
            case 0:
                return com.badlogic.gdx.Gdx.files.internal(path);
            case 1:
                return com.badlogic.gdx.Gdx.files.external(
                        new StringBuilder().append(sdcardRoot).append(path).toString());
            case 2:
                return com.badlogic.gdx.Gdx.files.absolute(
                        new StringBuilder().append(sdcardBackupRoot).append(path).toString());
            default:
                return com.badlogic.gdx.Gdx.files.internal(path);
        }
    }
}
