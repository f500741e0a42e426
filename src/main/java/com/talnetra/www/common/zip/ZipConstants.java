/*
 * Holds the fixed signatures, header lengths and field byte offsets of the ZIP format's local file
 * header, data descriptor, central directory entry and end-of-central-directory record, shared as
 * constants by the zip package's classes.
 */
package com.talnetra.www.common.zip;

interface ZipConstants {
	  /**
	   * Four-byte record signatures in the order local header, data descriptor, central directory
	   * entry and end record; each is compared against the unsigned little-endian value read at a
	   * record's start.
	   */
	  static final long LOCSIG = 67324752L;

      static final long EXTSIG = 134695760L;

      static final long CENSIG = 33639248L;

      static final long ENDSIG = 101010256L;

      /**
       * Fixed record lengths in bytes, excluding the variable name, extra and comment fields that
       * follow them.
       */
      static final int LOCHDR = 30;

      static final int EXTHDR = 16;

      static final int CENHDR = 46;

      static final int ENDHDR = 22;

      /**
       * Offsets from the start of a local header record.
       */
      static final int LOCVER = 4;

      static final int LOCFLG = 6;

      static final int LOCHOW = 8;

      static final int LOCTIM = 10;

      static final int LOCCRC = 14;

      static final int LOCSIZ = 18;

      static final int LOCLEN = 22;

      static final int LOCNAM = 26;

      static final int LOCEXT = 28;

      static final int EXTCRC = 4;

      static final int EXTSIZ = 8;

      static final int EXTLEN = 12;

      /**
       * Offsets from the start of a central directory entry.
       */
      static final int CENVEM = 4;

      static final int CENVER = 6;

      static final int CENFLG = 8;

      static final int CENHOW = 10;

      static final int CENTIM = 12;

      static final int CENCRC = 16;

      static final int CENSIZ = 20;

      static final int CENLEN = 24;

      static final int CENNAM = 28;

      static final int CENEXT = 30;

      static final int CENCOM = 32;

      static final int CENDSK = 34;

      static final int CENATT = 36;

      static final int CENATX = 38;

      static final int CENOFF = 42;

      /**
       * Offsets from the start of the end-of-central-directory record.
       */
      static final int ENDSUB = 8;

      static final int ENDTOT = 10;

      static final int ENDSIZ = 12;

      static final int ENDOFF = 16;

      static final int ENDCOM = 20;
}
