/*
 * Unlike Bmob's BmobFile, this stub has no constructor from a file and no upload or download.
 */
package cn.bmob.v3.datatype;

/**
 * Stand-in for Bmob's file field: the address of a stored picture.
 */
public class BmobFile {
    private String url;

    public String getFileUrl() {
        return url;
    }
}
