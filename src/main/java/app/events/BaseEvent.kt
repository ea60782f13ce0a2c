/*
 * Declares empty marker interfaces: LeafEvent extends DerivedEvent, while DerivedEvent and
 * SiblingEvent both extend BaseEvent.
 */
package app.events

interface LeafEvent : DerivedEvent


interface DerivedEvent : BaseEvent

interface SiblingEvent : BaseEvent

interface BaseEvent
