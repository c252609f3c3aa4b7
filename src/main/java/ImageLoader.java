/*
 * Builds MIDP images from a packed resource and from a vertical frame strip. The two stream
 * readers share one format: a leading count byte, then, for each image, its chunks up to and
 * including IDAT. Each image is rebuilt in memory with a fixed PNG signature in front and a fixed
 * IEND chunk behind, then passed to Image.createImage, with getInt supplying each chunk's data
 * length. The third method instead loads one ordinary image and cuts it into equal-height frames
 * by drawing it at shifting offsets into new mutable images.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader {

	// The resource holds an image count followed by PNG chunks without the
	// signature and IEND chunk; each image is rebuilt up to its IDAT chunk.
	public Image CreatPng( String path ) {
        Image imgs[] = null;
        try {
            // The first byte of the resource sizes imgs and bounds the outer loop.
            byte imageCount[] = new byte[1];
            DataInputStream fis = new DataInputStream( getClass().getResourceAsStream( path ) );
            fis.read( imageCount, 0, 1 );
			imgs = new Image[imageCount[ 0 ]];
			byte[] data;
            for ( int k = 0; k < imageCount[ 0 ]; k++ ) {
                // The signature and IEND are rebuilt for each image because the resource omits
                // them; IEND is an empty chunk made of a zero length, its type and its CRC.
                byte PNG[] = {-119, 80, 78, 71, 13, 10, 26, 10}, IEND[] = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
                int chunksLength = 0, y = 0, dataLength;
                // There is room for four chunks, so an image may hold at most four chunks counting
                // its IDAT; each inner array is reallocated per chunk.
                byte[][] chunkLengths = new byte[4][4],
                        chunkTypes = new byte[4][4],
                        chunkBodies = new byte[4][4];
                int i = 0;
                do {
                    chunkLengths[ i ] = new byte[4];
                    fis.readFully( chunkLengths[ i ], 0, 4 );
                    // Only bytes 2 and 3 of the big-endian length are used, so chunk bodies must
                    // stay under 65536 bytes; e.g. 00 00 01 2C gives 300.
                    dataLength = getInt( 2, chunkLengths[ i ] );
                    chunkTypes[ i ] = new byte[4];
                    fis.readFully( chunkTypes[ i ], 0, 4 );
                    // The extra 4 bytes carry the chunk's CRC along with its data.
                    chunkBodies[ i ] = new byte[dataLength + 4];
                    fis.readFully( chunkBodies[ i ], 0, dataLength + 4 );
                    // Each chunk adds its length, type and CRC fields (12 bytes) to its data; e.g.
                    // a 13-byte IHDR adds 25 and a 300-byte IDAT adds 312.
                    chunksLength += dataLength + 12;
                    // chunkTypes.length is the outer array length, 4, which matches the type
                    // field; reaching IDAT completes this image.
                    if ( new String( chunkTypes[ i ], 0, chunkTypes.length ).equals( "IDAT" ) ) {
                        // Signature, collected chunks and IEND: with the example above, 8 + 337 +
                        // 12 = 357 bytes.
                        data = new byte[8 + chunksLength + 12];
                        for ( int j = 0; j < 8; j++ ) {
                            data[ y ] = PNG[ j ];
                            y++;
                        }
                        for ( int j = 0; j <= i; j++ ) {
                            for ( int j1 = 0; j1 < 4; j1++ ) {
                                data[ y ] = chunkLengths[ j ][ j1 ];
                                y++;
                            }
                            for ( int j1 = 0; j1 < 4; j1++ ) {
                                data[ y ] = chunkTypes[ j ][ j1 ];
                                y++;
                            }
                            for ( int j1 = 0; j1 < chunkBodies[ j ].length; j1++ ) {
                                data[ y ] = chunkBodies[ j ][ j1 ];
                                y++;
                            }
                            if ( new String( chunkTypes[ j ], 0, chunkTypes.length ).equals( "IDAT" ) ) {
                                break;
                            }
                        }
                        for ( int j = 0; j < 12; j++ ) {
                            data[ y ] = IEND[ j ];
                            y++;
                        }
                        // Here y equals data.length, since every byte was written exactly once.
                        imgs[ k ] = Image.createImage( data, 0, y );
                        data = null;
                        chunkLengths = null;
                        chunkTypes = null;
                        chunkBodies = null;
                        // Dropping the buffers before gc lets large chunk data be reclaimed before
                        // the next image is read.
                        System.gc();
                        // Leaves the chunk loop; the stream now sits at the next image's first
                        // chunk.
                        break;
                    } else {
                        i++;
                    }
                } while ( true );
            }
            fis.close();

        } catch (Exception e) {
            // A read or decode failure is only printed; images built before it stay in imgs.
            System.out.println("CreatPng error = " + path + e);
        }
        // Every image in the resource is decoded, but only the first is returned.
        return imgs[0];
    }


    /**
     * Same decoding as CreatPng, but every image is returned in resource order.
     */
    public Image[] CreatPngArray( String path ) {
        Image imgs[] = null;
        try {
            byte imageCount[] = new byte[1];
            DataInputStream fis = new DataInputStream( getClass().getResourceAsStream( path ) );
            fis.read( imageCount, 0, 1 );
			imgs = new Image[imageCount[ 0 ]];
			byte[] data;
            for ( int k = 0; k < imageCount[ 0 ]; k++ ) {
                byte PNG[] = {-119, 80, 78, 71, 13, 10, 26, 10}, IEND[] = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
                int chunksLength = 0, y = 0, dataLength;
                byte[][] chunkLengths = new byte[4][4],
                        chunkTypes = new byte[4][4],
                        chunkBodies = new byte[4][4];
                int i = 0;
                do {
                    chunkLengths[ i ] = new byte[4];
                    fis.readFully( chunkLengths[ i ], 0, 4 );
                    dataLength = getInt( 2, chunkLengths[ i ] );
                    chunkTypes[ i ] = new byte[4];
                    fis.readFully( chunkTypes[ i ], 0, 4 );
                    chunkBodies[ i ] = new byte[dataLength + 4];
                    fis.readFully( chunkBodies[ i ], 0, dataLength + 4 );
                    chunksLength += dataLength + 12;
                    if ( new String( chunkTypes[ i ], 0, chunkTypes.length ).equals( "IDAT" ) ) {
                        data = new byte[8 + chunksLength + 12];
                        for ( int j = 0; j < 8; j++ ) {
                            data[ y ] = PNG[ j ];
                            y++;
                        }
                        for ( int j = 0; j <= i; j++ ) {
                            for ( int j1 = 0; j1 < 4; j1++ ) {
                                data[ y ] = chunkLengths[ j ][ j1 ];
                                y++;
                            }
                            for ( int j1 = 0; j1 < 4; j1++ ) {
                                data[ y ] = chunkTypes[ j ][ j1 ];
                                y++;
                            }
                            for ( int j1 = 0; j1 < chunkBodies[ j ].length; j1++ ) {
                                data[ y ] = chunkBodies[ j ][ j1 ];
                                y++;
                            }
                            if ( new String( chunkTypes[ j ], 0, chunkTypes.length ).equals( "IDAT" ) ) {
                                break;
                            }
                        }
                        for ( int j = 0; j < 12; j++ ) {
                            data[ y ] = IEND[ j ];
                            y++;
                        }
                        imgs[ k ] = Image.createImage( data, 0, y );
                        data = null;
                        chunkLengths = null;
                        chunkTypes = null;
                        chunkBodies = null;
                        System.gc();
                        break;
                    } else {
                        i++;
                    }
                } while ( true );
            }
            fis.close();

        } catch ( Exception e ) {
            System.out.println( "CreatPng error = " + path + e );
        }
        // If a failure happens after the count byte, the remaining slots stay null.
        return imgs;
    }    

	/**
	 * Reads two bytes starting at i as an unsigned big-endian value in 0..65535; e.g. i=2 over
	 * {0,0,1,44} gives 1*256+44 = 300.
	 */
	private int getInt( int i, byte[] data ) {
		return ((data[ 0 + i ] & 0xff) << 8) | ((data[ 1 + i ] & 0xff));
	}

    /**
     * Cuts one image loaded by path into size frames of equal height, each w pixels wide.
     */
    public Image[] CreatPngArray( String path, int size, int w ) {
        Image[] imgs = new Image[size];
        Image sourceImage = null;
        try {
            sourceImage = Image.createImage( path );
        } catch (IOException e ) {
            e.printStackTrace();
        }
        // Integer division drops leftover rows at the bottom; e.g. height 100 and size 4 give 25.
        int h = sourceImage.getHeight() / size;
		System.out.println(" h " + h );
        for ( int i = 0; i < size; i++ ) {
            imgs[ i ] = Image.createImage( w, h );
            // Drawing at y = -i*h into an h-high image keeps only rows i*h to i*h+h-1; e.g. frame
            // 2 with h 25 shows rows 50 to 74.
            imgs[ i ].getGraphics().drawImage( sourceImage, 0, -i * h, 0 );
        }
        return imgs;
    }

}
