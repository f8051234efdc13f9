/*
 * Filename filter accepting only names that start with "um", case-sensitively; the directory
 * argument is ignored.
 */
package com.talmetec.sdk;

import java.io.File;
import java.io.FilenameFilter;

final class ReportFileFilter
  implements FilenameFilter
{

    ReportFileFilter(ReportStore store)
    {
    }

    @Override
    public final boolean accept(File file, String name)
    {
      return name.startsWith("um");
    }
}
