/*
 * Defines one operation that turns an input stream into a TemplateStruct, declaring
 * InvalidRnamlFileException and IOException as its possible failures.
 */
package com.braderen.common.tempstruct.control;

import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tempstruct.exception.InvalidRnamlFileException;

import java.io.IOException;
import java.io.InputStream;

public interface TemplateStructReader {

    public TemplateStruct read(InputStream fileReader) throws InvalidRnamlFileException, IOException;
    
}
