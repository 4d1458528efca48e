package com.galravik.business.model;

/**
 * Answer of image/upload: where the stored image is served.
 */
public class UploadImagetoServer {
    private UploadImagetoServerData data;

    public UploadImagetoServerData getData() {
        return data;
    }

    /**
     * The uploaded file.
     */
    public static class UploadImagetoServerData {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }
    }
}
