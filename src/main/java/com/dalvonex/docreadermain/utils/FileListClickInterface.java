/*
 * Row-tap callback: the tapped row's adapter position and its file.
 */
package com.dalvonex.docreadermain.utils;

import java.io.File;

public interface FileListClickInterface {
    void getPosition(int pos, File file);
}
