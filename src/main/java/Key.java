/**
 * Tracks keypad input as bitmasks of DK_ flags. keyPressed and keyReleased run as events arrive:
 * they map codes through GetKeyAction and OR the result into real-time masks and the current-down
 * mask. UpdateKey, called once per frame, moves the real-time masks into the per-frame pressed and
 * released masks and clears them, so IsKeyPressed and IsKeyReleased report an event for one
 * update. It also counts how long the held set stays unchanged and remembers the last press for
 * double-press checks. All state is static and shared by every caller.
 */
public class Key
{

	public static boolean anykeyhold = false;
	public static final byte FACING_UP = 0;
	public static final byte FACING_DOWN = 1;
	public static final byte FACING_LEFT = 2;
	public static final byte FACING_RIGHT = 3;
	public static final int DK_PAD_UP = 1;
	public static final int DK_PAD_DOWN = 2;
	public static final int DK_PAD_LEFT = 4;
	public static final int DK_PAD_RIGHT = 8;
	public static final int DK_NUM0 = 16;
	public static final int DK_NUM1 = 32;
	public static final int DK_NUM2 = 64;
	public static final int DK_NUM3 = 128;
	public static final int DK_NUM4 = 256;
	public static final int DK_NUM5 = 512;
	public static final int DK_NUM6 = 1024;
	public static final int DK_NUM7 = 2048;
	public static final int DK_NUM8 = 4096;
	public static final int DK_NUM9 = 8192;
	public static final int DK_STAR = 16384;
	public static final int DK_POUND = 32768;
	public static final int DK_SOFT_LEFT = 65536;
	public static final int DK_SOFT_RIGHT = 131072;
	public static final int DK_PAD_MIDDLE = 262144;

	public static int m_keyPressed;

	public static int m_keyPressedRT;

	public static int m_keyPressedInStore;

	public static int m_keyCurrent;

	public static int m_keyHold;

	public static int m_keyHoldFrame;

	public static int m_keyReleased;

	public static int m_keyReleasedRT;

	public static int m_keyPrev;

	public static int m_keyPrevFrame;

	/**
	 * Index of the next expected key in the sequence passed to CombinationKeyPressed.
	 */
	public static int m_KeyCombination = 0;

	/**
	 * Reads the per-frame mask, so call once per frame after UpdateKey. For {UP, UP, DOWN},
	 * pressing UP, UP, DOWN on three frames returns true on the third. Any other press restarts at
	 * index 0, and that press does not count as the first step.
	 */
	public static boolean CombinationKeyPressed( int[] combinationKey )
	{
		if ( Key.IsKeyPressed( combinationKey[m_KeyCombination] ) )
		{
			m_KeyCombination++;
			if ( m_KeyCombination == combinationKey.length )
			{
				m_KeyCombination = 0;
				// Clears every mask so the final key of the sequence is not also seen as a normal
				// press.
				ClearKey();
				return true;
			}
		}
		else if ( Key.IsAnyKeyPressed() )
		{
			m_KeyCombination = 0;
		}
		return false;
	}

	/**
	 * Each row pairs one vertical pad flag with one horizontal pad flag.
	 */
	public static final int[][]		DIRECTION	=
												{
			{ DK_PAD_UP, DK_PAD_RIGHT },
			{ DK_PAD_UP, DK_PAD_LEFT },
			{ DK_PAD_DOWN, DK_PAD_LEFT },
			{ DK_PAD_DOWN, DK_PAD_RIGHT }		};
	/**
	 * A repeat counts as a double press only while m_keyPrevFrame is below this.
	 */
	private static final int	KEY_DOUBLE_PRESSED_FRAME	= 5;

	public static void UpdateKey()
	{
		if ( m_keyPressed != 0 )
		{
			m_keyPrev = m_keyPressed;
			m_keyPrevFrame = 0;
		}

		m_keyPrevFrame++ ;

		// A changed held set restarts the count at -1 and clears anykeyhold. An unchanged,
		// non-empty set adds one frame.
		if ( m_keyHold != m_keyCurrent )
		{
			m_keyHoldFrame = -1;
			anykeyhold = false;
		}
		else if ( m_keyHold != 0 )
		{
			m_keyHoldFrame++ ;
			anykeyhold = true;
		}
		m_keyHold = m_keyCurrent;

		m_keyPressed = m_keyPressedRT;
		m_keyReleased = m_keyReleasedRT;
		m_keyPressedRT = 0;
		m_keyReleasedRT = 0;
	}

	public static int getM_keyCurrent()
	{
		return m_keyCurrent;
	}

	public static void keyPressed( int keyCode )
	{
		m_keyPressedRT |= GetKeyAction( keyCode );
		m_keyHold |= m_keyPressedRT;
		m_keyCurrent |= m_keyPressedRT;
	}

	public static void keyReleased( int keyCode )
	{
		// Clears anykeyhold at the release event, so IsKeyHold is false before the next update.
		anykeyhold = false;
		m_keyReleasedRT |= GetKeyAction( keyCode );
		m_keyCurrent &= ~m_keyReleasedRT;
	}

	/**
	 * Keeps the last non-empty per-frame press until ClearKeyPressedInStore or ClearKey, so it can
	 * be tested after its frame.
	 */
	public static void StoreAnyKeyPressed()
	{
		if ( m_keyPressed != 0 )
		{
			m_keyPressedInStore = m_keyPressed;
		}
	}

	public static boolean IsKeyPressedInStore( int key )
	{
		return ( ( m_keyPressedInStore & key ) != 0 );
	}

	public static void ClearKeyPressedInStore()
	{
		m_keyPressedInStore = 0;
	}

	public static boolean IsKeyHold( int key )
	{
		if ( anykeyhold )
			return ( ( m_keyHold & key ) != 0 );
		else
			return false;
	}

	public static boolean IsKeyPressed( int key )
	{
		return ( ( m_keyPressed & key ) != 0 );
	}

	public static boolean IsKeyReleased( int key )
	{
		return ( ( m_keyReleased & key ) != 0 );
	}

	public static boolean IsKeyDoublePressed( int key )
	{
		// The whole pressed mask must equal the previous press. For example, UP alone twice within
		// fewer than 5 updates counts, but UP then UP|LEFT does not.
		return ( m_keyPressed & key ) != 0 && m_keyPressed == m_keyPrev && m_keyPrevFrame < KEY_DOUBLE_PRESSED_FRAME;
	}

	public static int getKeyPrev( )
	{
		return m_keyPrev;
	}

	public static int getKeyPressed( )
	{
		return m_keyPressed;
	}

	public static boolean IsAnyKeyHold( )
	{
		// 0x01ffff covers bits 0 to 16 (DK_PAD_UP through DK_SOFT_LEFT), so DK_SOFT_RIGHT and
		// DK_PAD_MIDDLE do not count here.
		return ( ( m_keyHold & 0x01ffff ) != 0 );
	}

	public static boolean IsAnyKeyPressed( )
	{
		return m_keyPressed != 0;
	}

	public static void ClearKey( )
	{
		m_keyCurrent = 0;
		m_keyHold = 0;
		m_keyPressed = 0;
		m_keyReleased = 0;
		m_keyPressedRT = 0;
		m_keyReleasedRT = 0;
		m_keyPressedInStore = 0;
	}

	// Number keys 2, 4, 5, 6 and 8 double as the directional pad
	private static int GetKeyAction( int keyCode )
	{
		switch ( keyCode )
		{
			case '1':
			{
				return DK_NUM1;
			}

			case '2':
			{
				return DK_PAD_UP;
			}

			case '3':
			{
				return DK_NUM3;
			}

			case '4':
			{
				return DK_PAD_LEFT;
			}

			case '5':
			{
				return DK_PAD_MIDDLE;
			}

			case '6':
			{
				return DK_PAD_RIGHT;
			}

			case '7':
			{
				return DK_NUM7;
			}

			case '8':
			{
				return DK_PAD_DOWN;
			}

			case '9':
			{
				return DK_NUM9;
			}

			case '0':
			{
				return DK_NUM0;
			}

			case '*':
			{
				return DK_STAR;
			}

			case '#':
			{
				return DK_POUND;
			}

			case 1: // up
			{
				return DK_PAD_UP;
			}

			case 6: // down
			{
				return DK_PAD_DOWN;
			}

			case 2: // left
			{
				return DK_PAD_LEFT;
			}

			case 5: // right
			{
				return DK_PAD_RIGHT;
			}

			case 8: // fire
			{
				return DK_PAD_MIDDLE;
			}

			// Unmapped codes give 0 and change no mask.
			default:
			{
				return 0;
			}
		}
	}

	/**
	 * Only a single pad flag matches. A combined mask such as UP|RIGHT returns -1.
	 */
	public static byte GetDirection( int key )
	{
		switch ( key )
		{
			case DK_PAD_UP:
			{
				return FACING_UP;
			}

			case DK_PAD_DOWN:
			{
				return FACING_DOWN;
			}

			case DK_PAD_LEFT:
			{
				return FACING_LEFT;
			}

			case DK_PAD_RIGHT:
			{
				return FACING_RIGHT;
			}

			default:
			{
				return -1;
			}
		}
	}

	/**
	 * The cases 1, 2, 4 and 8 equal the DK_PAD_ values.
	 */
	public static byte GetDirectionFromDistance( int key )
	{
		switch ( key )
		{
			case 1:
			{
				return FACING_UP;
			}

			case 2:
			{
				return FACING_DOWN;
			}

			case 4:
			{
				return FACING_LEFT;
			}

			case 8:
			{
				return FACING_RIGHT;
			}

			default:
			{
				return -1;
			}
		}
	}

	public static int GetKeyFromDirection( byte direction )
	{
		switch ( direction )
		{
			case FACING_UP:
			{
				return DK_PAD_UP;
			}

			case FACING_DOWN:
			{
				return DK_PAD_DOWN;
			}

			case FACING_LEFT:
			{
				return DK_PAD_LEFT;
			}

			case FACING_RIGHT:
			{
				return DK_PAD_RIGHT;
			}

			default:
			{
				// -1 is not one of the four pad flags.
				return -1;
			}
		}
	}
}
