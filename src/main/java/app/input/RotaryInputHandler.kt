package app.input

import androidx.compose.ui.node.DelegatableNode

/**
 * Interface for nodes that receive rotary scroll input.
 */
interface RotaryInputHandler : DelegatableNode {
	
	/**
	 * Handle a rotary scroll event.
	 * 
	 * @param event The rotary scroll event containing scroll deltas
	 */
	fun handleRotaryScrollEvent(event: RotaryScrollEvent): Boolean
	
	/**
	 * Handle a rotary scroll event in the pre-pass.
	 * 
	 * @param event The rotary scroll event containing scroll deltas
	 */
	fun handlePreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
